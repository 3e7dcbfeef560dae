/*
 * Empty marker interface that declares no methods and serves only as a type.
 */
package com.taldezo.app.sidebysidenotepad.listeners;

public interface Marker {
}
