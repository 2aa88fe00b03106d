/*
 * Plain stand-in for the Mascot Capsule 3D engine, so the MIDlet runs without it. It renders no
 * model: draw() plots the eight corners of a box around the origin through the view that
 * setView gives, a marker of the pose. 4096 is 1.0, and an angle of 4096 a full turn.
 */
package m;

import java.io.IOException;
import java.io.InputStream;

public class World16 {
    private static final int[] BOX = { 192, 128, 64 };

    private short[] vram;
    private int vramOffset, pitch;
    private int left, right, top, bottom;
    private A3 view;
    private int scaleX, scaleY, centreX, centreY;

    public static World16 makeInstance(int n) {
        return new World16();
    }

    // The camera at position, looking along look: rows are its right, up and backward axes.
    public static void getViewTrans(V3 position, V3 look, V3 up, A3 out) {
        double[] z = unit(-look.x, -look.y, -look.z);
        double[] x = unit(up.y * z[2] - up.z * z[1], up.z * z[0] - up.x * z[2],
                up.x * z[1] - up.y * z[0]);
        double[] y = { z[1] * x[2] - z[2] * x[1], z[2] * x[0] - z[0] * x[2],
                z[0] * x[1] - z[1] * x[0] };
        double[][] axes = { x, y, z };
        for (int i = 0; i < 3; i++) {
            double[] a = axes[i];
            for (int k = 0; k < 3; k++) {
                out.m[i * 4 + k] = (int) (a[k] * 4096);
            }
            out.m[i * 4 + 3] = (int) -(a[0] * position.x + a[1] * position.y + a[2] * position.z);
        }
    }

    private static double[] unit(double x, double y, double z) {
        double len = Math.sqrt(x * x + y * y + z * z);
        return new double[] { x / len, y / len, z / len };
    }

    public static void rotX(int angle, A3 out) {
        rot(angle, out, 1, 2);
    }

    public static void rotY(int angle, A3 out) {
        rot(angle, out, 2, 0);
    }

    // A turn by angle that takes axis a towards axis b.
    private static void rot(int angle, A3 out, int a, int b) {
        double r = angle * 2 * Math.PI / 4096;
        int c = (int) (Math.cos(r) * 4096), s = (int) (Math.sin(r) * 4096);
        out.m = new A3().m;
        out.m[a * 5] = c;
        out.m[b * 5] = c;
        out.m[b * 4 + a] = s;
        out.m[a * 4 + b] = -s;
    }

    public void loadBMP(InputStream in) throws IOException {
        skip(in);
    }

    public void loadMBAC(InputStream in) throws IOException {
        skip(in);
    }

    public void loadMTRA(InputStream in) throws IOException {
        skip(in);
    }

    // The data is read but not parsed: no model and no animation frames are kept.
    private static void skip(InputStream in) throws IOException {
        while (in.read() != -1) {
        }
    }

    public int getMaxFrame(int action) {
        return 0;
    }

    public void setPosture(int action, int frame) {
    }

    public void setVram(int width, int height, int pitch, Object unused, short[] vram, int offset) {
        this.pitch = pitch;
        this.vram = vram;
        vramOffset = offset;
    }

    public void setClip(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public void setView(A3 view, int scaleX, int scaleY, int centreX, int centreY) {
        this.view = view;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.centreX = centreX;
        this.centreY = centreY;
    }

    // Each corner is a 3x3 dot, red on the front face (z > 0) and blue on the back.
    public void draw() {
        int[] v = view.m;
        for (int corner = 0; corner < 8; corner++) {
            int px = (corner & 1) == 0 ? -BOX[0] : BOX[0];
            int py = (corner & 2) == 0 ? -BOX[1] : BOX[1];
            int pz = (corner & 4) == 0 ? -BOX[2] : BOX[2];
            int vx = ((v[0] * px + v[1] * py + v[2] * pz) >> 12) + v[3];
            int vy = ((v[4] * px + v[5] * py + v[6] * pz) >> 12) + v[7];
            int sx = centreX + (vx * scaleX >> 12), sy = centreY - (vy * scaleY >> 12);
            short colour = (short) (pz > 0 ? 0xFF00 : 0xF00F);
            for (int y = sy - 1; y <= sy + 1; y++) {
                for (int x = sx - 1; x <= sx + 1; x++) {
                    if (x >= left && x < right && y >= top && y < bottom) {
                        vram[vramOffset + y * pitch + x] = colour;
                    }
                }
            }
        }
    }
}
