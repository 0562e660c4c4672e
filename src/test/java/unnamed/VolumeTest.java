/*
 * Checks the volume page, state 6. LEFT and RIGHT move Renderer.currentLevel within 0 to 9, with
 * Sound.volume ten times the level. SOFT_RIGHT restores the level from before the page, FIRE keeps
 * the new one, and level 0 mutes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VolumeTest extends MenuHarness {
    @Test
    public void levelMovesAndIsCancelledOrConfirmed() throws Exception {
        press(UP, FIRE, DOWN, DOWN, FIRE);
        assertEquals(6, screen("state"));
        press(LEFT);
        assertEquals(4, Renderer.currentLevel);
        assertEquals(40, game.sound.volume);
        press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        // From 4, six RIGHTs stop at 9, not 10.
        assertEquals(9, Renderer.currentLevel);
        assertEquals(90, game.sound.volume);
        press(SOFT_RIGHT);
        assertEquals(5, screen("state"));
        assertEquals(5, Renderer.currentLevel);
        assertEquals(50, game.sound.volume);
        press(FIRE, LEFT, LEFT, LEFT, LEFT, LEFT, LEFT);
        // From 5, six LEFTs stop at 0, which also sets muted.
        assertEquals(0, Renderer.currentLevel);
        assertEquals(0, game.sound.volume);
        assertTrue(game.sound.muted);
        press(FIRE);
        assertEquals(5, screen("state"));
        assertEquals(0, Renderer.currentLevel);
        assertTrue(game.sound.muted);
        press(FIRE, RIGHT, FIRE);
        assertEquals(1, Renderer.currentLevel);
        assertEquals(10, game.sound.volume);
        assertFalse(game.sound.muted);
    }

    @Test
    public void cancelBackToZeroMutes() throws Exception {
        // Starting at 0, RIGHT unmutes, and the cancel must mute again.
        Renderer.currentLevel = 0;
        press(UP, FIRE, DOWN, DOWN, FIRE, RIGHT);
        assertFalse(game.sound.muted);
        press(SOFT_RIGHT);
        assertEquals(0, Renderer.currentLevel);
        assertEquals(0, game.sound.volume);
        assertTrue(game.sound.muted);
    }
}
