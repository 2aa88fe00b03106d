/*
 * Replaces the Nokia UI API's DirectGraphics so the MIDlet runs under MicroEmulator: draws
 * 4444 ARGB pixels through a MIDP RGB image, which blends them by their alpha.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectGraphics {
    public static final int TYPE_USHORT_4444_ARGB = 4444;

    private final Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    // Only manipulation 0 and the 4444 ARGB format are handled; each 4-bit channel x becomes x*17.
    public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength,
            int x, int y, int width, int height, int manipulation, int format) {
        int[] rgb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = pixels[offset + row * scanlength + col];
                int argb = 0;
                for (int shift = 12; shift >= 0; shift -= 4) {
                    argb = (argb << 8) | (((p >> shift) & 0xF) * 17);
                }
                rgb[row * width + col] = transparency ? argb : argb | 0xFF000000;
            }
        }
        g.drawImage(Image.createRGBImage(rgb, width, height, true), x, y,
                Graphics.TOP | Graphics.LEFT);
    }
}
