/*
 * Replaces the Nokia UI API's FullCanvas so the MIDlet runs under MicroEmulator: a MIDP Canvas
 * in full-screen mode, with no title or command bar, so the soft keys reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
