/*
 * Empty type with no state or behaviour, so only its class tells one instance apart from another
 * type's.
 */
package com.evvemex.scan.future.model.event;

public class BecomePlusMessage {
}
