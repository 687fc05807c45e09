/*
 * Marker event with no fields; only its type carries meaning to subscribers.
 */
package com.mitezo.uti721.uti260.event;

public class AlbumTopEventBus {
}
