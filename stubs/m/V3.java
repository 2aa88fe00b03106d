/*
 * Plain stand-in for the Mascot Capsule 3D engine's vector, so the MIDlet runs without the
 * engine. Engine units: 4096 is 1.0.
 */
package m;

public class V3 {
    int x, y, z;

    public V3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
