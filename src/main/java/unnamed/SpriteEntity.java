/*
 * Abstract scene for objects that supply a Sprite and react to onHit; isDone returns false unless
 * overridden.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public abstract class SpriteEntity extends Scene {

    public SpriteEntity(Object parent) {
        super(parent);
    }

    public abstract Sprite getSprite();
    public abstract void onHit();

    public boolean isDone() {
        return false;
    }
}
