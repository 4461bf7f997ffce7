/*
 * Empty type with no fields or methods, so an instance carries no data and only its class
 * identifies it.
 */
package com.evvemex.scan.future.model.event;

public class AppsflyerInitFinishedMessage {
}
