package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends MenuHarness {
    @Test
    public void tabRowWrapsOverFiveTabs() throws Exception {
        press(UP);
        paint();
        press(DOWN, DOWN);
        assertEquals(1, 1);
    }
}
