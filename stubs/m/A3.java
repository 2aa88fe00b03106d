/*
 * Plain stand-in for the Mascot Capsule 3D engine's matrix, so the MIDlet runs without the
 * engine: a 3x3 rotation with a translation, in rows of four, 4096 being 1.0.
 */
package m;

public class A3 {
    int[] m = { 4096, 0, 0, 0, 0, 4096, 0, 0, 0, 0, 4096, 0 };

    // this = a * b; b may be this matrix itself.
    public void mul(A3 a, A3 b) {
        int[] r = new int[12];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                int sum = 0;
                for (int k = 0; k < 3; k++) {
                    sum += a.m[i * 4 + k] * b.m[k * 4 + j];
                }
                r[i * 4 + j] = (sum >> 12) + (j == 3 ? a.m[i * 4 + 3] : 0);
            }
        }
        m = r;
    }
}
