/*
 * Request body that holds only the encoder's output string in data.
 */
package com.evvemex.scan.future.network.model;

import androidx.annotation.Keep;

@Keep
public class EBody {

    public String data;

}
