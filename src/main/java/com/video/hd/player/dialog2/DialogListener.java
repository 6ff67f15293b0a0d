package com.video.hd.player.dialog2;

/**
 * The listener a list controller takes for its dialogs. It declares no members, so implementing
 * it adds no methods.
 */
public interface DialogListener {
}
