/*
 * Holds a credential's key, secret, token, expiry time and path prefix.
 */
package com.evvemex.scan.future.model;

import androidx.annotation.Keep;

@Keep
public class AWSCredential extends BaseModel {

    public String expireTime;
    public String token;
    public String pathPrefix;
    public String key, secret;

}
