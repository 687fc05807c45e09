/*
 * Empty event; ChooseDeviceActivity2 closes itself when one is posted while it is registered.
 */
package com.mitezo.uti721.uti260.event;

public class FinishEventBus {
}
