/*
 * Runs one level of a shooting game. It builds the level's background, enemy tracks, masks and
 * enemy queue from a level index, draws the HUD, and moves the static state through wave, boss
 * wait, boss fight, finished and game-over phases. The constructor adds the sprite list, calls
 * setupLevel, then adds the gunner, flash layer and HUD panel. onData receives enemies and either
 * puts each on its track in the sprite list or queues a replacement. Each object passed to
 * onMessage during the wave counts remaining down, and the level ends through completeLevel or,
 * when missionIndex % 9 is 8, after a boss. update calls gameOver when the shared energy in
 * GameState falls below zero.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps per-level tuning values and HUD images, and reads and writes counters held in GameState
 * static fields.
 */
public final class LevelScreen extends Scene
{

    /**
     * Starts at waveSize and drops by one per onMessage call in phase 0; reaching exactly zero
     * ends the wave.
     */
    public int remaining;
    /**
     * Enemy delays are half of this plus a signed random remainder of that half, so they fall from
     * 1 up to below spawnInterval.
     */
    public int spawnInterval;
    public int walkTime;
    private Image background;
    private Image hudBar;
    private Image digits;
    private Image mask;
    private int digitWidth;
    private int digitHeight;
    private Gunner gunner;
    private int barX;
    /**
     * Candidate paths for enemies; filled by setupLevel and picked from at random by index.
     */
    private Vector tracks;
    private DelayedEventScreen enemies;
    private Random random;
    public int shootDelay;
    private FlashLayer flashLayer;
    /**
     * Set to null by completeLevel and gameOver, so code that runs after either must check it
     * first.
     */
    public ObjectList spriteManager;
    /**
     * The raw index given to the constructor, possibly -1; paint uses it to pick a font and
     * spawnEnemy uses level / 9, which is 0 for -1 because Java division truncates toward zero.
     */
    public int level;
    private RecordHelper recordStore;
    public int waveSize;
    public int textLength;
    private TileSet activeFont;
    private ElapsedTimer timer;
    /**
     * Cleared when a bomb is dropped and set again only by enableBomb, so a second bomb cannot
     * start until then.
     */
    private boolean bombReady = true;
    /**
     * Shared by every instance: 0 wave running, 1 idle or level complete, 2 waiting for the boss,
     * 3 boss fight, 4 game over. It starts at 1, and setupLevel sets it to 0 once the level is
     * built.
     */
    public static int state = 1;

    /**
     * i is the level index. It is stored as given, but -1 is built as layout 0.
     */
    public LevelScreen(Object obj, int i, int j)
    {
        super(obj);
        tracks = new Vector();
        spriteManager = new ObjectList(this);
        // GameState.entities refers to the same item collection as this sprite list.
        GameState.entities = spriteManager.items;
        addChild(spriteManager, 999, 0);
        hudBar = Assets.loadImage("/res/barra.png");
        digits = Assets.loadImage("/res/numeri.png");
        gunner = new Gunner(this);
        // Centers the HUD bar horizontally on the canvas.
        barX = (GameScreen.canvasWidth - hudBar.getWidth()) / 2;
        // The digit image is a strip of ten equal glyphs side by side, so one glyph is a tenth of
        // its width.
        digitWidth = digits.getWidth() / 10;
        digitHeight = digits.getHeight();
        // Ammo starts at 30, so its cached digits start as 3 and 0; paint uses them once ammo is
        // 10 or more.
        GameState.ammo = 30;
        GameState.ammoTens = GameState.ammo / 10;
        GameState.ammoOnes = GameState.ammo - (GameState.ammo / 10) * 10;
        random = new Random();
        level = i;
        // level keeps -1, and -1 % 9 is -1 in Java, so paint picks fontSmall for it, as it does
        // for layouts 0 to 2.
        if(i == -1)
            i = 0;
        setupLevel(i);
        // These three are added after setupLevel, so they follow the sprite list and the enemy
        // queue in child order; addBoss counts back from them.
        addChild(gunner, 1000, 0);
        flashLayer = new FlashLayer(this);
        addChild(flashLayer, 1001, 0);
        addChild(new HudPanel(this), 1002, 0);
        // Only slots 1 and 2 of each image array are filled here; slot 0 stays null.
        GameState.enemyImages = new Image[3];
        GameState.shotImages = new Image[3];
        GameState.enemyImages[1] = Assets.loadImage("/res/nemico1-L2.png");
        GameState.enemyImages[2] = Assets.loadImage("/res/nemico1-L3.png");
        GameState.shotImages[1] = Assets.loadImage("/res/nemico2-L2.png");
        GameState.shotImages[2] = Assets.loadImage("/res/nemico2-L3.png");
        timer = new ElapsedTimer();
        GameState.healthSprites = new Vector();
        GameState.healthPickups = new Vector();
        GameState.bombSprites = new Vector();
        GameState.bombPickups = new Vector();
        ((Game)parent).levelReady = true;
    }

    public final void handleMessage(int i, Object obj)
    {
        super.handleMessage(i, obj);
    }

    public final void onKeyAction()
    {
    }

    /**
     * Two-digit fields are drawn glyph by glyph. A value under 10 gets a leading 0 glyph, and a
     * negative energy reading shows 00. For example, ammo 7 draws 0 then 7, and energy 23 draws
     * the tens and ones cached by update, 2 and 3.
     */
    public final void paint(Graphics g)
    {
        g.drawImage(background, 0, 0, 0);
        g.drawImage(hudBar, barX, 0, 0);
        if(GameState.ammo < 10)
        {
            drawDigit(g, 0, 146, 6);
            drawDigit(g, GameState.ammo, 157, 6);
        } else
        {
            // These cached digits must match ammo; this class sets them only in the constructor.
            drawDigit(g, GameState.ammoTens, 146, 6);
            drawDigit(g, GameState.ammoOnes, 157, 6);
        }
        if(GameState.energy.getSeconds() < 10 && GameState.energy.getSeconds() >= 0)
        {
            drawDigit(g, 0, 8, 6);
            drawDigit(g, GameState.energy.getSeconds(), 19, 6);
        } else
        if(GameState.energy.getSeconds() >= 10)
        {
            drawDigit(g, GameState.energyTens, 8, 6);
            drawDigit(g, GameState.energyOnes, 19, 6);
        } else
        if(GameState.energy.getSeconds() < 0)
        {
            drawDigit(g, 0, 8, 6);
            drawDigit(g, 0, 19, 6);
        }
        textLength = GameState.scoreText.length();
        // Layouts 3 to 8 of each nine-level cycle use GameState.tileSet and layouts 0 to 2 use
        // fontSmall. For example, level 13 gives 13 % 9 = 4, so tileSet.
        if(level % 9 > 2)
            activeFont = GameState.tileSet;
        else
            activeFont = GameState.fontSmall;
        // Each character takes a 6-pixel cell, the score from x 80 at y 15 and the enemies text
        // from x 49 at y 34.
        for(int i = 0; i < textLength; i++)
            activeFont.drawTile(g, 80 + i * 6, 15, GameState.scoreText.charAt(i));

        textLength = GameState.enemiesText.length();
        for(int j = 0; j < textLength; j++)
            activeFont.drawTile(g, 48 + j * 6 + 1, 34, GameState.enemiesText.charAt(j));

        // Draws the first character of the bomb count's decimal text at x 160.
        activeFont.drawTile(g, 160, 34, Integer.toString(GameState.bombs).charAt(0));
        
        // During game over the flash layer's image is drawn over the whole HUD.
        if(state == 4)
            g.drawImage(FlashLayer.image, 0, 0, 0);
    }

    public final void moveUp()
    {
    }

    public final void moveRight()
    {
    }

    public final void moveLeft()
    {
    }

    public final void fire()
    {
    }

    public final void moveDown()
    {
    }

    /**
     * Recomputes the energy digits before the switch so paint has them on every frame; 47 seconds
     * gives 4 and 7.
     */
    public final void update()
    {
    	GameState.energyTens = GameState.energy.getSeconds()/10;
    	GameState.energyOnes = GameState.energy.getSeconds()-
    							(GameState.energy.getSeconds()/10)*10;
    	
        switch(state)
        {
        case 0: // '\0'
            // Energy runs out only when the seconds reading goes below zero; a reading of exactly
            // 0 keeps the wave going.
            if(GameState.energy.getSeconds() < 0)
            {
                state = 4;
                gameOver();
            }
            return;

        case 1: // '\001'
        {
            return;
        }

        case 2: // '\002'
            // The timer adds up time on each update. At 5000 ms the boss is added once, because
            // state moves to 3 in the same step.
            timer.tick();
            if(timer.getElapsed() >= 5000L)
            {
                timer.reset();
                state = 3;
                addBoss();
            }
            return;

        case 3: // '\003'
            if(GameState.energy.getSeconds() < 0)
            {
                state = 4;
                gameOver();
            }
            return;

        case 4: // '\004'
            break;
        }
    }

    /**
     * What obj means depends on state. In phase 0 it is counted and removed from the sprite list.
     * In phases 1 and 4 it is ignored and the child under key 9999 is removed. In phase 3 any
     * message ends the level, and in phase 2 messages are ignored.
     */
    public final void onMessage(Object obj)
    {
        switch(state)
        {
        case 0: // '\0'
            remaining--;
            if(remaining == 0)
                if(((Game)parent).missionIndex % 9 == 8)
                    state = 2;
                else
                {
                    // state must be 1 before completeLevel, which returns at once in any other
                    // state.
                    state = 1;
                    completeLevel();
                }
            // completeLevel() discards the sprite list
            if(spriteManager != null)
                spriteManager.removeItem(obj);
            break;

        case 1: // '\001'
            removeChildByKey(9999);
            break;

        case 4: // '\004'
            removeChildByKey(9999);
            break;

        case 3: // '\003'
            // The boss fight ends on the first message in phase 3; state is set to 1 first so
            // completeLevel runs.
            state = 1;
            completeLevel();
            break;
        }
    }

    public final void onKey0()
    {
        dropBomb();
    }

    /**
     * obj must be an Enemy. If its track is already active, the enemy is dropped and a new one
     * queued in its place. Otherwise it activates the track and, if loadFrames does not return -1,
     * joins the sprite list under key track.count and the list is re-sorted by layer. On -1 it is
     * replaced the same way.
     */
    public final void onData(Object obj)
    {
        if(((Enemy)obj).track.active)
        {
            spawnEnemy();
            return;
        }
        Track track = ((Enemy)obj).track;
        track.activate();
        if(((Enemy)obj).loadFrames() != -1)
        {
            spriteManager.addScreen((Enemy)obj, track.count);
            spriteManager.sortByLayer();
        } else
        {
            spawnEnemy();
            return;
        }
    }

    /**
     * Releases the images, track list, queue and random source after the base detach. gameOver and
     * completeLevel have already set the sprite list and queue to null.
     */
    public final void detach()
    {
        super.detach();
        background = null;
        hudBar = null;
        digits = null;
        gunner = null;
        tracks = null;
        enemies = null;
        random = null;
    }

    /**
     * i must be 0 to 9 and picks the i-th glyph column of the strip; with 7-pixel glyphs, digit 4
     * copies x 28 to 34. It is drawn untransformed with its top-left corner at (j, k), since
     * anchor 0 means top-left in MIDP.
     */
    private void drawDigit(Graphics g, int i, int j, int k)
    {
        g.drawRegion(digits, i * digitWidth, 0, digitWidth, digitHeight, 0, j, k, 0);
    }

    /**
     * Queues one replacement enemy using the same rule as setupLevel. Math.abs is applied after
     * the remainder, so the track index stays within 0 to tracks.size() - 1 even when nextInt is
     * negative.
     */
    private void spawnEnemy()
    {
        enemies.enqueue(new Enemy(this, (Track)tracks.elementAt(Math.abs(random.nextInt() % tracks.size())), shootDelay, walkTime, level / 9), spawnInterval / 2 + random.nextInt() % (spawnInterval / 2));
    }

    /**
     * Restarts the background music each time input is unlocked, stopping any earlier player first
     * so two don't overlap. The new player is started only at difficulty 0 or 3; at other
     * difficulties it is created but left silent.
     */
    public final void unlockInput()
    {
        super.unlockInput();
        if(!GameState.musicEnabled)
            return;
        if(GameState.music != null)
        {
            GameState.music.stop();
            GameState.music = null;
        }
        GameState.music = new SoundPlayer("/res/sfondo_swat.MID", "audio/midi");
        if(Game.difficulty == 0 || Game.difficulty == 3)
            GameState.music.play(-1);
    }

    /**
     * Tears down a lost level: the sprite list and enemy queue are removed and set to null, and
     * message 303 goes to the base handler. A title dialog is then placed on the parent under key
     * 9999, and this screen removes itself from the parent.
     */
    private void gameOver()
    {
        if(GameState.musicEnabled && GameState.music != null)
        {
            GameState.music.stop();
            GameState.music = null;
        }
        
        removeChild(spriteManager);
        spriteManager = null;
        handleMessage(303, null);
        state = 4;
        priority = 0;
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("\n\n\n\n\n\n     GAME OVER      ");
        recordStore = new RecordHelper("SWTRCSR");
        // The high score is record 1 of a store that is opened only if it already exists. A higher
        // score overwrites it and gets the new-record text. An equal or lower score shows both
        // numbers. With no store, only the game-over text shows and nothing is saved.
        if(recordStore.exists())
        {
            recordStore.open();
            if(recordStore.read(1) < GameState.score)
            {
                Game.screenCode = 11;
                stringbuffer.append("\n\n Complimenti il tuo   nuovo record  e'  \n RECORD    ").append(GameState.score).append(" \n");
                recordStore.setRecord(1, Integer.toString(GameState.score));
                Game.dialog = new TitleScreen(parent, stringbuffer.toString(), false);
                Game.dialog.passesInput = false;
                Game.dialog.finish();
            } else
            {
                Game.screenCode = 11;
                stringbuffer.append("\n\n PUNTEGGIO  ").append(GameState.score).append("\n\n RECORD     ").append(recordStore.read(1)).append(" \n");
                Game.dialog = new TitleScreen(parent, stringbuffer.toString(), false);
                Game.dialog.passesInput = false;
                Game.dialog.finish();
            }
            recordStore.close();
        } else
        {
            Game.screenCode = 11;
            Game.dialog = new TitleScreen(parent, stringbuffer.toString(), false);
            Game.dialog.passesInput = false;
            Game.dialog.finish();
        }
        recordStore = null;
        ((Scene)parent).addChild(Game.dialog, 9999, 0);
        removeChild(enemies);
        enemies = null;
        ((Game)parent).removeChild(this);
        ((Game)parent).activeLevel = null;
    }

    /**
     * Ends a won level: it releases the sprite list and enemy queue, shows a bonus summary dialog
     * on the parent under key 9999, and adds the bonus to the score. It runs only in state 1.
     */
    public final void completeLevel()
    {
        if(state != 1)
            return;
        TimeValue timevalue = new TimeValue();
        if(GameState.musicEnabled && GameState.music != null)
        {
            GameState.music.stop();
            GameState.music = null;
        }
        removeChild(spriteManager);
        spriteManager = null;
        handleMessage(303, null);
        // Accuracy is the hit count scaled by 100 and divided by shots + 1, then read back in
        // whole seconds. For example, 8 hits from 9 shots gives 800 / 10 = 80.
        timevalue.setSeconds(GameState.enemyHits);
        timevalue.multiplyNanos(100L);
        // The +1 keeps a level with no shots from dividing by zero.
        timevalue.divideNanos(GameState.shotsFired + 1);
        state = 1;
        priority = 0;
        // i counts missions from 1. Mission index 0 (i = 1) with 40 energy seconds, 2 bombs and
        // accuracy 80 gives 40*25 + 2*75 + 80*25 = 3150.
        int i = ((Game)parent).missionIndex + 1;
        int j = GameState.energy.getSeconds() * (i * 25) + GameState.bombs * (i * 75) + timevalue.getSeconds() * (i * 25);
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(" LIVELLO COMPLETATO ====================\nEnergia    ").append(GameState.energy.getSeconds()).append("x").append(i * 25).append("\n\nBombe      ").append(GameState.bombs).append("x").append(i * 75).append("\n\nPrecisione ").append(timevalue.getSeconds()).append("x").append(i * 25);
        // Every ninth mission adds 20000 per completed cycle: i = 9 gives 20000 and i = 18 gives
        // 40000.
        if(i % 9 == 0)
        {
            stringbuffer.append("\n\nExtra boss ").append(20000 * (i / 9));
            j += 20000 * (i / 9);
        } else
        {
            stringbuffer.append("\n\n");
        }
        stringbuffer.append("\n\nBONUS      ").append(j);
        stringbuffer.append("\n\nPUNTEGGIO  ").append(GameState.score);
        // The total is shown from the old score plus the bonus; the score itself is raised after
        // the dialog is built.
        stringbuffer.append("\n====================TOTALE     ").append(j + GameState.score);
        Game.dialog = new TitleScreen(parent, stringbuffer.toString());
        Game.dialog.passesInput = false;
        ((Scene)parent).addChild(Game.dialog, 9999, 0);
        GameState.score += j;
        GameState.showScore(GameState.score);
        removeChild(enemies);
        enemies = null;
        ((Game)parent).levelReady = true;
    }

    /**
     * Inserts the boss at index childCount() - 3, three children back from the end. The
     * constructor's last three addChild calls are the gunner, flash layer and HUD panel.
     */
    private void addBoss()
    {
        addChildAt(new HelicopterBoss(this), 1898374, 0, childCount() - 3);
    }

    /**
     * A track count of 0 would make this long division throw ArithmeticException.
     */
    public final void enemyFires(Enemy enemy)
    {
        // 0x3b9aca00 is one second in nanoseconds. A shot costs 1 s divided by the track speed;
        // for example, speed 5 costs 0.2 s.
        GameState.energy.subtractNanos(0x3b9aca00L / enemy.track.count);
    }

    /**
     * Each boss shot costs half a second. Once the whole-second reading is 0 or less, energy is
     * set back to 0 seconds.
     */
    public final void bossFires()
    {
        GameState.energy.subtractNanos(0x3b9aca00L / 2L);
        if(GameState.energy.getSeconds() <= 0)
            GameState.energy.setSeconds(0);
    }

    /**
     * Does nothing when there are no bombs or a previous bomb is still pending. Otherwise it
     * spends one bomb and adds a WaveLevel child, and bombReady stays false until enableBomb is
     * called.
     */
    private void dropBomb()
    {
        if(GameState.bombs <= 0 || !bombReady)
        {
            return;
        } else
        {
            bombReady = false;
            GameState.bombs--;
            addChild(new WaveLevel(this), 10000, 0);
            return;
        }
    }

    public final void enableBomb()
    {
        bombReady = true;
    }

    /**
     * Steps the shared difficulty through 0, 1, 2, 3 and back to 0, which also decides whether
     * unlockInput starts music.
     */
    public final void cycleDifficulty()
    {
        if(++Game.difficulty > 3)
            Game.difficulty = 0;
    }

    /**
     * i is split into a layout index j = i % 9 and a cycle count i / 9. Each cycle of nine reuses
     * the same layouts with bigger waves, more energy and shorter timings. It appends to tracks
     * and sets state to 0 at the end, so it runs once per instance, from the constructor.
     */
    private void setupLevel(int i)
    {
        int j = i % 9;
        // i = 0 gives 10 enemies, i = 4 gives 5 + 0 + 10 + 10 = 25, i = 8 gives 40, and i = 9
        // gives 0 + 5 + 0 + 10 = 15.
        waveSize = (i % 3) * 5 + 5 * (i / 9) + 10 * ((i % 9) / 3) + 10;
        // Each completed cycle adds 10 energy seconds, capped at 99 so the value fits the
        // two-digit HUD field.
        GameState.energy.addSeconds(10 * (i / 9));
        if(GameState.energy.getSeconds() >= 99)
            GameState.energy.setSeconds(99);
        
        GameState.energyTens = GameState.energy.getSeconds()/10;
        GameState.energyOnes = GameState.energy.getSeconds() -
        							(GameState.energy.getSeconds()/10)*10;
        
        // All the enemy counters start from the same wave size; remaining is the one onMessage
        // counts down.
        GameState.enemiesLeft = waveSize;
        GameState.wave = waveSize;
        GameState.showEnemies(waveSize);
        remaining = waveSize;
        // The interval shrinks with both the block and the position in it. For example, i = 0
        // gives 5000, i = 4 gives 5000 - 0 - 500 * 4 = 3000, and i = 8 gives 1000. It is clamped
        // at 2, so the half that the spawn delays divide by is never 0.
        spawnInterval = 5000 - (i / 9) * 1000 - (500 - (i / 9) * 100) * (i % 9);
        if(spawnInterval < 2)
            spawnInterval = 2;
        // The random extra walk time is added only when its span is positive. Otherwise the
        // walk takes a flat 150 ms.
        if(500 - (i % 9) * 50 - (i / 9) * 50 > 0)
            walkTime = 150 + Math.abs(random.nextInt() % (500 - (i % 9) * 50 - (i / 9) * 50));
        else
            walkTime = 150;
        // i = 0 gives 2500, i = 8 gives 2500 - 250*8 = 500, i = 9 gives 2000, and i = 17 gives
        // 2000 - 200*8 = 400.
        shootDelay = 2500 - (i / 9) * 500 - (250 - (i / 9) * 50) * (i % 9);
        enemies = new DelayedEventScreen(this);
        addChild(enemies, 0, 0);
        // Each layout sets a background, appends its tracks and adds its masks to the sprite list
        // under a layer key, so sortByLayer places them among the enemies.
        if(j >= 0 && j <= 2)
        {
            switch(j)
            {
            case 0: // '\0'
                background = Assets.loadImage("/res/livello1-1.png");
                tracks.addElement(new Track(-80, 76, 16, 76, 6, true, 1));
                tracks.addElement(new Track(-80, 98, 16, 98, 5, true, 4));
                tracks.addElement(new Track(176, 76, 80, 76, 6, false, 1));
                tracks.addElement(new Track(176, 98, 80, 98, 5, false, 4));
                tracks.addElement(new Track(176, 85, 130, 85, 11, false, 1));
                tracks.addElement(new Track(86, 85, 110, 85, 11, true, 1));
                tracks.addElement(new Track(83, 101, 59, 101, 10, false, 4));
                tracks.addElement(new Track(86, 101, 124, 101, 10, true, 4));
                tracks.addElement(new Track(86, 101, 86, 63, 10, false, 4));
                mask = Assets.loadImage("/res/maschera_2_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 25, 104, 10), 10);
                mask = Assets.loadImage("/res/maschera_3_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 89, 99, 10), 10);
                mask = Assets.loadImage("/res/maschera_1_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 0, 96, 5), 5);
                spriteManager.addScreen(new Mask(this, null, 0, 0, 15), 15);
                break;

            case 1: // '\001'
                background = Assets.loadImage("/res/livello1-2.png");
                tracks.addElement(new Track(-80, 76, 16, 76, 6, true, 1));
                tracks.addElement(new Track(-80, 98, 16, 98, 5, true, 4));
                tracks.addElement(new Track(176, 76, 80, 76, 6, false, 1));
                tracks.addElement(new Track(176, 98, 80, 98, 5, false, 4));
                tracks.addElement(new Track(-40, 82, -10, 82, 11, true, 1));
                tracks.addElement(new Track(-40, 101, 5, 101, 10, true, 4));
                tracks.addElement(new Track(176, 82, 110, 82, 11, false, 1));
                tracks.addElement(new Track(176, 101, 90, 101, 10, false, 4));
                tracks.addElement(new Track(36, 82, 60, 82, 11, true, 1));
                tracks.addElement(new Track(33, 101, 9, 101, 10, false, 4));
                tracks.addElement(new Track(36, 101, 74, 101, 10, true, 4));
                tracks.addElement(new Track(36, 101, 36, 63, 10, false, 4));
                mask = Assets.loadImage("/res/maschera_4_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 122, 113, 10), 10);
                mask = Assets.loadImage("/res/maschera_5_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 151, 74, 10), 10);
                mask = Assets.loadImage("/res/maschera_3_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 39, 99, 10), 10);
                mask = Assets.loadImage("/res/maschera_6_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 152, 154, 0), 0);
                spriteManager.addScreen(new Mask(this, null, 0, 0, 20), 20);
                break;

            case 2: // '\002'
                background = Assets.loadImage("/res/livello1-3.png");
                tracks.addElement(new Track(-40, 82, 16, 82, 11, true, 1));
                tracks.addElement(new Track(-40, 101, 16, 101, 10, true, 4));
                tracks.addElement(new Track(176, 82, 60, 82, 11, false, 1));
                tracks.addElement(new Track(176, 101, 35, 101, 10, false, 4));
                tracks.addElement(new Track(142, 101, 142, 55, 10, false, 4));
                tracks.addElement(new Track(-80, 91, 16, 91, 6, true, 1));
                tracks.addElement(new Track(-80, 101, 16, 101, 5, true, 4));
                tracks.addElement(new Track(176, 91, 40, 91, 6, false, 1));
                tracks.addElement(new Track(176, 101, 80, 101, 5, false, 4));
                mask = Assets.loadImage("/res/maschera_3_L1.png");
                spriteManager.addScreen(new Mask(this, mask, -29, 99, 10), 10);
                mask = Assets.loadImage("/res/maschera_4_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 72, 113, 10), 10);
                mask = Assets.loadImage("/res/maschera_5_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 101, 74, 10), 10);
                mask = Assets.loadImage("/res/maschera_6_L1.png");
                spriteManager.addScreen(new Mask(this, mask, 102, 154, 0), 0);
                spriteManager.addScreen(new Mask(this, null, 0, 0, 4), 20);


                break;
            }
            mask = null;
        }
        
        
        if(j >= 3 && j <= 5)
        {
            Assets.loadImage("/res/livello2.png");
            switch(j)
            {
            case 3: // '\003'
                background = Assets.loadImage("/res/livello2-1.png");
                tracks.addElement(new Track(-80, 86, 36, 86, 11, true, 1));
                tracks.addElement(new Track(-80, 108, 36, 108, 10, true, 4));
                tracks.addElement(new Track(176, 86, 78, 86, 11, false, 1));
                tracks.addElement(new Track(176, 108, 78, 108, 10, false, 4));
                tracks.addElement(new Track(-20, 76, -20, 40, 6, true, 4));
                tracks.addElement(new Track(0, 82, 78, 82, 12, true, 1));
                tracks.addElement(new Track(0, 101, 78, 101, 11, true, 4));
                tracks.addElement(new Track(176, 91, 75, 91, 12, false, 1));
                tracks.addElement(new Track(135, 91, 85, 91, 12, true, 1));
                tracks.addElement(new Track(135, 101, 89, 101, 11, false, 4));
                tracks.addElement(new Track(136, 101, 84, 101, 11, true, 4));
                mask = Assets.loadImage("/res/maschera_1_L2.png");
                spriteManager.addScreen(new Mask(this, mask, 0, 91, 5), 5);
                mask = Assets.loadImage("/res/maschera_3_L2.png");
                spriteManager.addScreen(new Mask(this, mask, 116, 79, 5), 5);
                mask = Assets.loadImage("/res/maschera_2_L2.png");
                spriteManager.addScreen(new Mask(this, mask, 61, 113, 15), 15);
                spriteManager.addScreen(new Mask(this, null, 0, 0, 20), 20);

                break;

            case 4: // '\004'
                background = Assets.loadImage("/res/livello2-2.png");
                tracks.addElement(new Track(-80, 86, 6, 86, 6, true, 1));
                tracks.addElement(new Track(-80, 108, 6, 108, 5, true, 4));
                tracks.addElement(new Track(176, 86, 135, 86, 6, false, 1));
                tracks.addElement(new Track(176, 108, 135, 108, 5, false, 4));
                tracks.addElement(new Track(140, 91, 108, 91, 6, true, 1));
                tracks.addElement(new Track(140, 101, 29, 101, 5, false, 4));
                tracks.addElement(new Track(140, 101, 112, 101, 5, true, 4));
                tracks.addElement(new Track(0, 82, 32, 82, 11, true, 1));
                tracks.addElement(new Track(0, 95, 32, 95, 10, true, 4));
                tracks.addElement(new Track(176, 85, 25, 85, 11, false, 1));
                tracks.addElement(new Track(140, 85, 120, 85, 11, true, 1));
                tracks.addElement(new Track(140, 95, 29, 95, 10, false, 4));
                tracks.addElement(new Track(140, 95, 118, 95, 10, true, 4));
                mask = Assets.loadImage("/res/maschera_3_L2.png");
                spriteManager.addScreen(new Mask(this, mask, 66, 79, 10), 10);
                mask = Assets.loadImage("/res/maschera_5_L2.png");
                spriteManager.addScreen(new Mask(this, mask, 136, 67, 15), 15);
                mask = Assets.loadImage("/res/maschera_2_L2.png");
                spriteManager.addScreen(new Mask(this, mask, 11, 113, 15), 15);
                spriteManager.addScreen(new Mask(this, null, 0, 0, 20), 20);

                break;

            case 5: // '\005'
                background = Assets.loadImage("/res/livello2-3.png");
                tracks.addElement(new Track(-80, 108, 16, 108, 5, true, 4));
                tracks.addElement(new Track(176, 86, 105, 86, 6, false, 1));
                tracks.addElement(new Track(176, 108, 105, 108, 5, false, 4));
                tracks.addElement(new Track(140, 91, 125, 91, 6, true, 1));
                tracks.addElement(new Track(140, 101, 29, 101, 5, false, 4));
                tracks.addElement(new Track(140, 101, 125, 101, 5, true, 4));
                tracks.addElement(new Track(0, 95, 72, 95, 11, true, 4));
                tracks.addElement(new Track(176, 85, 65, 85, 11, false, 1));
                tracks.addElement(new Track(140, 85, 125, 85, 11, true, 1));
                tracks.addElement(new Track(140, 95, 79, 95, 10, false, 4));
                tracks.addElement(new Track(140, 95, 125, 95, 10, true, 4));
                mask = Assets.loadImage("/res/maschera_3_L2.png");
                spriteManager.addScreen(new Mask(this, mask, 16, 79, 10), 10);
                mask = Assets.loadImage("/res/maschera_6_L2.png");
                spriteManager.addScreen(new Mask(this, mask, 245, 101, 10), 10);
                spriteManager.addScreen(new Mask(this, null, 0, 0, 20), 20);

                break;
            }
        }
        
        
        if(j >= 6 && j <= 8)
        {
            Assets.loadImage("/res/livello3.png");
            switch(j)
            {
            case 6: // '\006'
                background = Assets.loadImage("/res/livello3-1.png");
                tracks.addElement(new Track(-15, 140, -15, 67, 5, true, 4));   
                tracks.addElement(new Track(140, 143, 140, 92, 10, true, 4));
                tracks.addElement(new Track(140, 143, 140, 92, 10, true, 4));
                tracks.addElement(new Track(176, 116, 60, 116, 5, false, 1));
                tracks.addElement(new Track(176, 116, 45, 116, 5, false, 1));
                tracks.addElement(new Track(140, 121, 75, 121, 5, true, 1));
                mask = Assets.loadImage("/res/maschera_1_L3.png");
                spriteManager.addScreen(new Mask(this, mask, 0, 132, 0), 0);
                mask = Assets.loadImage("/res/maschera_2_L3.png");
                spriteManager.addScreen(new Mask(this, mask, 136, 121, 10), 10);
                spriteManager.addScreen(new Mask(this, null, 0, 0, 20), 20);

                break;

            case 7: // '\007'
                background = Assets.loadImage("/res/livello3-2.png");
                tracks.addElement(new Track(-80, 108, 16, 108, 5, true, 4));
                tracks.addElement(new Track(176, 101, 80, 101, 6, false, 1));
                tracks.addElement(new Track(176, 123, 80, 123, 5, false, 4));
                tracks.addElement(new Track(80, 143, 80, 92, 10, true, 4));
                tracks.addElement(new Track(176, 91, 130, 91, 11, false, 1));
                tracks.addElement(new Track(176, 91, 110, 91, 10, false, 1));
                tracks.addElement(new Track(176, 101, 112, 101, 11, false, 4));
                mask = Assets.loadImage("/res/maschera_1_L3.png");
                spriteManager.addScreen(new Mask(this, mask, -50, 132, 0), 0);
                mask = Assets.loadImage("/res/maschera_2_L3.png");
                spriteManager.addScreen(new Mask(this, mask, 86, 121, 10), 10);
                spriteManager.addScreen(new Mask(this, null, 0, 0, 20), 20);

                break;

            case 8: // '\b'
                background = Assets.loadImage("/res/livello3-3.png");
                tracks.addElement(new Track(-80, 118, 16, 118, 5, true, 4));
                tracks.addElement(new Track(176, 101, 80, 101, 6, false, 1));
                tracks.addElement(new Track(176, 123, 80, 123, 5, false, 4));
                tracks.addElement(new Track(30, 143, 30, 92, 10, true, 4));
                tracks.addElement(new Track(176, 91, 130, 91, 11, false, 1));
                tracks.addElement(new Track(176, 91, 110, 91, 10, false, 1));
                tracks.addElement(new Track(176, 101, 112, 101, 11, false, 4));
                mask = Assets.loadImage("/res/maschera_2_L3.png");
                spriteManager.addScreen(new Mask(this, mask, 36, 121, 10), 10);
                spriteManager.addScreen(new Mask(this, null, 0, 0, 20), 20);

                break;
            }
        }
        
        
        // Queues the whole wave up front, each enemy on a random track. With spawnInterval 5000,
        // the delays run from 1 to 4999.
        for(int k = 0; k < waveSize; k++)
            enemies.enqueue(new Enemy(this, (Track)tracks.elementAt(Math.abs(random.nextInt() % tracks.size())), shootDelay, walkTime, i / 9), spawnInterval / 2 + random.nextInt() % (spawnInterval / 2));

        hudBar = Assets.scaleImage(hudBar, hudBar.getWidth(), hudBar.getHeight());
        // state becomes 0 only here, after the queue is filled, so update and onMessage treat the
        // level as a running wave from this point on.
        state = 0;
        // Shot and hit counts restart for each level because completeLevel's accuracy bonus reads
        // them.
        GameState.shotsFired = 0;
        GameState.enemyHits = 0;
        GameState.showScore(GameState.score);
        GameState.explosionFrames = new Image[4];
        GameState.explosionFrames[0] = Assets.loadImage("/res/expl1.png");
        GameState.explosionFrames[1] = Assets.loadImage("/res/expl2.png");
        GameState.explosionFrames[2] = Assets.loadImage("/res/expl3.png");
        GameState.explosionFrames[3] = Assets.loadImage("/res/expl4.png");
    }

}
