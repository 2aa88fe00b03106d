/*
 * Runs the Dog MIDlet headlessly under MicroEmulator and checks what it does by painting its
 * canvas into an off-screen 176x220 image and reading the pixels. Each test starts a fresh MIDlet
 * in start(), which waits for the first screen, records the logo's corner pixel and then sleeps
 * past the logo. Keys go in through DisplayAccess, and marker() reduces a frame to a string of red
 * and blue pixel positions, so comparing two strings compares two poses. choose() and back() move
 * through the MENU list and its screens by firing commands.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Dog as MicroEmulator does, with the shipped Dog.jad, then presses keys and chooses
 * commands as a user would, and looks at what it shows.
 */
public class DogTest {
    static final int WHITE = 0xFFFFFFFF, BACKGROUND = 0xFF99CCFF; // HI-P-DC6..8 in Dog.jad
    static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
    /**
     * Indices into the row-major pixel array, 176 wide: CORNER is x = 170, y = 219, on the last
     * row, and BUBBLE is x = 63, y = 84.
     */
    static final int CORNER = 219 * 176 + 170, BUBBLE = 84 * 176 + 63;

    DisplayAccess display;
    Dog.DkCanvas canvas;
    int logoCorner;

    @Before
    public void start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // Runs the emulator without a window, loading classes from the system class loader, taking
        // properties from Dog.jad and launching the Dog MIDlet class.
        Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad",
                "src/main/jad/Dog.jad", "Dog" });
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Polls every 10 ms until the MIDlet has set a current screen.
        while (display.getCurrent() == null) {
            Thread.sleep(10);
        }
        canvas = (Dog.DkCanvas) display.getCurrent();
        // Captures the logo's corner at once; the 1300 ms sleep lets the screensaver replace it
        // before any test runs.
        logoCorner = paint()[CORNER];
        Thread.sleep(1300);
    }

    /**
     * Calls paint directly rather than waiting for a repaint; getRGB returns ARGB, so each
     * expected colour carries a 0xFF alpha.
     */
    int[] paint() {
        Image image = Image.createImage(176, 220);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[176 * 220];
        image.getRGB(rgb, 0, 176, 0, 0, 176, 220);
        return rgb;
    }

    // Where the engine's marker shows, once two paints agree: the render thread may be mid-frame.
    String marker() throws Exception {
        String last = null;
        for (;;) {
            Thread.sleep(50);
            int[] rgb = paint();
            StringBuffer found = new StringBuffer();
            for (int i = 0; i < rgb.length; i++) {
                if (rgb[i] == RED || rgb[i] == BLUE) {
                    // A red hit at index 1234 appends "1234r". A frame with neither colour yields
                    // "", which the tests read as no model shown.
                    found.append(i).append(rgb[i] == RED ? 'r' : 'b');
                }
            }
            // Returns only when two paints 50 ms apart agree, so it never returns while the frames
            // keep changing.
            if (found.toString().equals(last)) {
                return last;
            }
            last = found.toString();
        }
    }

    String press(int key) throws Exception {
        display.keyPressed(key);
        return marker();
    }

    void choose(int index) throws Exception {
        // Key code -6 opens the MENU list, as leftSoftKeyPausesOnTheMenuAndBackResumes shows; the
        // cast fails if another screen appears.
        press(-6);
        List menu = (List) display.getCurrent();
        // Selects the entry, then sends SELECT_COMMAND as a list selection would; the 100 ms sleep
        // gives the MIDlet time to switch screens.
        menu.setSelectedIndex(index, true);
        display.commandAction(List.SELECT_COMMAND, menu);
        Thread.sleep(100);
    }

    // The screen's own BACK command, the only one that it shows.
    void back() throws Exception {
        Displayable shown = display.getCurrent();
        // getCommands is not public, so it is reached by reflection; element 0 is taken to be the
        // screen's single command.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        display.commandAction((Command) ((Vector) commands.invoke(shown)).elementAt(0), shown);
        Thread.sleep(100);
    }

    @Test
    public void startsOnTheLogoThenTheScreensaver() throws Exception {
        assertEquals(WHITE, logoCorner);
        int[] rgb = paint();
        assertEquals(BACKGROUND, rgb[CORNER]);
        assertTrue(marker().indexOf('r') >= 0);
        int black = 0; // the MENU and EXIT labels, drawn at y = 110
        for (int i = 110 * 176; i < 125 * 176; i++) {
            black += rgb[i] == 0xFF000000 ? 1 : 0;
        }
        assertTrue(black > 0);
    }

    @Test
    public void arrowsAndNumberKeysTurnTheModelAndThePoseStays() throws Exception {
        String start = marker();
        String turned = press(-4);
        assertNotEquals(start, turned);
        Thread.sleep(200);
        assertEquals(turned, marker());
        // 52 is the code of the 4 key, which must undo the turn made by -4.
        assertEquals(start, press(52));
    }

    @Test
    public void zoomStepsStopAtTheBounds() throws Exception {
        String smallest = marker();
        for (int i = 0; i < 3; i++) {
            press(57);
        }
        // Each 57 (the 9 key) zooms one step: the fourth and fifth presses both change the marker,
        // and the sixth leaves it as it was, so zoom stops at the upper bound.
        String fourth = press(57);
        assertNotEquals(smallest, fourth);
        String largest = press(57);
        assertNotEquals(fourth, largest);
        assertEquals(largest, press(57));
        for (int i = 0; i < 4; i++) {
            press(55);
        }
        // 55 (the 7 key) steps back down, and further presses at the lower bound leave the marker
        // unchanged.
        assertEquals(smallest, press(55));
        assertEquals(smallest, press(55));
    }

    @Test
    public void keyZeroResets() throws Exception {
        String start = marker();
        press(-2);
        press(57);
        // 48 (the 0 key) restores the starting pose after both a turn and a zoom.
        assertEquals(start, press(48));
    }

    @Test
    public void keyOneShowsThenRemovesTheCookie() throws Exception {
        String start = marker();
        assertNotEquals(start, press(49));
        assertEquals(WHITE, paint()[BUBBLE]);
        assertEquals(start, press(49));
        assertEquals(BACKGROUND, paint()[BUBBLE]);
    }

    @Test
    public void leftSoftKeyPausesOnTheMenuAndBackResumes() throws Exception {
        String start = press(-6);
        assertEquals("MENU", display.getCurrent().getTitle());
        canvas.keyPressed(-4);
        assertEquals(start, marker());
        back();
        assertSame(canvas, display.getCurrent());
        assertNotEquals(start, marker());
    }

    @Test
    public void helpAndItsBack() throws Exception {
        choose(0);
        assertEquals("Help", ((Form) display.getCurrent()).getTitle());
        back();
        assertEquals("MENU", display.getCurrent().getTitle());
    }

    @Test
    public void menuFortuneCookieShowsTheBubble() throws Exception {
        choose(1);
        assertSame(canvas, display.getCurrent());
        assertEquals(WHITE, paint()[BUBBLE]);
    }

    // Quit from the paused menu too leaves the screensaver for the end screens.
    @Test
    public void quitShowsTheEndScreensThenEnds() throws Exception {
        choose(2);
        assertSame(canvas, display.getCurrent());
        // No marker pixel means the screensaver has gone; the white corner matches the logo
        // screen's.
        assertEquals("", marker());
        assertEquals(WHITE, paint()[CORNER]);
        Thread.sleep(1500);
        assertTrue(marker().indexOf('b') >= 0); // the blue address on "Check new game"
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Dog);
        // Waits past the end screens; by then the emulator's current MIDlet is no longer Dog.
        Thread.sleep(4000);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Dog);
    }

    @Test
    public void exitKeyShowsTheEndScreen() throws Exception {
        assertEquals("", press(-7));
        assertEquals(WHITE, paint()[CORNER]);
    }

    @Test
    public void unhandledKeysChangeNothing() throws Exception {
        String start = marker();
        // The 5, * and # keys leave the pose and the current screen unchanged.
        assertEquals(start, press(53));
        assertEquals(start, press(42));
        assertEquals(start, press(35));
        assertSame(canvas, display.getCurrent());
    }
}
