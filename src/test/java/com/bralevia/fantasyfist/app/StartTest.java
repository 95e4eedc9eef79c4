package com.bralevia.fantasyfist.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheTutorial() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(2000);
        TutorialActivity tutorial = next(splash, TutorialActivity.class);
        assertTrue(splash.isFinishing());
    }
}
