/*
 * Subclass of EventBusUtils that adds nothing; its inherited static helpers behave identically.
 */
package com.jalnotro.aoyuanky.routing;

public class AppEventBus extends EventBusUtils {



}
