/*
 * Keeps a volume and a mute flag and pushes both into the player's VolumeControl whenever either
 * changes or play starts. Every method checks player first and does nothing while it is null.
 */
package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The game's sound over MMAPI. It keeps its volume and mute and applies them to the playing
 * track, if any. No music ships with this program, so no track plays.
 */
public final class Sound {
    /**
     * VolumeControl takes 0 to 100, and the level scale is 0 to 9, so level 5 gives 50.
     */
    int volume = Renderer.currentLevel * 10;
    boolean muted = false;
    private Player player = null;

    public final void setVolume(int volume) {
        this.volume = volume;
        this.apply();
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        this.apply();
    }

    public final boolean isPlaying() {
        return this.player != null && this.player.getState() == Player.STARTED;
    }

    /**
     * Plays the track again; track -1 is the last one played.
     */
    public final void play(int mode, int track) {
        if(this.player != null) {
            try {
                // apply runs before start, so the track starts at the kept volume and mute.
                this.apply();
                this.player.start();
            } catch(Exception exception) {
                System.out.println("无法播放");
            }
        }
    }

    public final void stop() {
        if(this.player != null) {
            try {
                this.player.stop();
            } catch(Exception exception) {
                System.out.println("无法停止");
            }
        }
    }

    private void apply() {
        if(this.player != null) {
            // The control is looked up by name on every call.
            VolumeControl control = (VolumeControl)this.player.getControl("VolumeControl");
            control.setLevel(this.volume);
            control.setMute(this.muted);
        }
    }
}
