/*
 * Slides the four title-menu images in from the left one after another, then back out in reverse,
 * as a state machine that update drives. Each row has a TimeValue position and a TimeValue step,
 * and update adds or subtracts the step until the row reaches its column or leaves the screen.
 * GameState's canContinue and hasSaveData decide which rows are shown. At the end of each
 * animation the parent TitleScreen2 is told through onMessage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu extends Scene
{

	private Image newGameImage;
	private Image continueImage;
	private Image infoImage;
	private Image quitImage;
	private int newGameX;
	private int continueX;
	private int infoX;
	private int quitX;

	/**
	 * Public so the parent can read it: 0 sliding in, 1 at rest, 2 sliding out after beginExit.
	 */
	public int state = 0;
	/**
	 * Which row moves: 0 new game, 1 continue, 2 info, 3 quit.
	 */
	private int phase = 0;
	private TimeValue newGameStep;
	private TimeValue continueStep;
	private TimeValue infoStep;
	private TimeValue quitStep;
	private TimeValue newGameSlide;
	private TimeValue continueSlide;
	private TimeValue infoSlide;
	private TimeValue quitSlide;

	public MainMenu(Object parent)
	{
		super(parent);
		newGameImage = Assets.loadImage("/res/nuova_partita.png");
		continueImage = Assets.loadImage("/res/continua.png");
		infoImage = Assets.loadImage("/res/info.png");
		quitImage = Assets.loadImage("/res/esci.png");
		newGameSlide = new TimeValue();
		continueSlide = new TimeValue();
		infoSlide = new TimeValue();
		quitSlide = new TimeValue();
		// Each step is built from the row's travel, its image width plus the column it stops at
		// (14, 44, 66, 66), since rows start at minus their width.
		newGameStep = Assets.createTween(250, 10, newGameImage.getWidth() + 14);
		continueStep = Assets.createTween(250, 10, continueImage.getWidth() + 44);
		infoStep = Assets.createTween(250, 10, infoImage.getWidth() + 66);
		quitStep = Assets.createTween(250, 10, quitImage.getWidth() + 66);
		newGameSlide.setSeconds(-newGameImage.getWidth());
		continueSlide.setSeconds(-continueImage.getWidth());
		infoSlide.setSeconds(-infoImage.getWidth());
		quitSlide.setSeconds(-quitImage.getWidth());
		newGameX = newGameSlide.getSeconds();
		continueX = continueSlide.getSeconds();
		infoX = infoSlide.getSeconds();
		quitX = quitSlide.getSeconds();
	}

	public final void handleMessage(int p0, Object p1)
	{
		super.handleMessage(p0, p1);
	}

	public final void onKeyAction()
	{
	}

	public final void paint(Graphics g)
	{
		g.drawImage(newGameImage, newGameX, 90, Graphics.LEFT | Graphics.TOP);
		g.drawImage(continueImage, continueX, 114, Graphics.LEFT | Graphics.TOP);
		g.drawImage(infoImage, infoX, 138, Graphics.LEFT | Graphics.TOP);
		g.drawImage(quitImage, quitX, 162, Graphics.LEFT | Graphics.TOP);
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

	public final void update()
	{
		switch (state)
		{
			case 0:
				switch (phase)
				{
					case 0:
						// The next step is tested before it is taken, so the row snaps to exactly
						// x 14 instead of overshooting; the slide value stays within a step of it.
						if (newGameSlide.getSeconds() + newGameStep.getSeconds() >= 14)
						{
							newGameX = 14;
							// The continue row appears only when a game can be continued or save
							// data exists; otherwise info comes next.
							if (GameState.canContinue || GameState.hasSaveData)
							{
								phase = 1;
							}
							else
							{
								phase = 2;
							}
						}
						else
						{
							newGameSlide.addTime(newGameStep);
							newGameX = newGameSlide.getSeconds();
						}
						return;

					case 1:
						if (continueSlide.getSeconds() + continueStep.getSeconds() >= 44)
						{
							continueX = 44;
							// Routes through the rows: with canContinue it goes 0, 1, 3 and skips
							// info; with only save data it goes 0, 1, 2, 3; with neither it goes
							// 0, 2, 3.
							if (GameState.canContinue) phase = 3;
							else phase = 2;
						}
						else
						{
							continueSlide.addTime(continueStep);
							continueX = continueSlide.getSeconds();
						}
						return;

					case 2:
						if (infoSlide.getSeconds() + infoStep.getSeconds() >= 66)
						{
							infoX = 66;
							phase = 3;
						}
						else
						{
							infoSlide.addTime(infoStep);
							infoX = infoSlide.getSeconds();
						}
						return;

					case 3:
						if (quitSlide.getSeconds() + quitStep.getSeconds() >= 66)
						{
							quitX = 66;
							((TitleScreen2) parent).onMessage(this);
							state = 1;
						}
						else
						{
							quitSlide.addTime(quitStep);
							quitX = quitSlide.getSeconds();
						}
						return;

				}
				return;

			// Exit steps the phase down from where entry stopped, sliding each row left until its
			// right edge passes x 0 (quit must go 40 further); new game leaving ends it.
			case 2:
				switch (phase)
				{
					case 0:
						if (newGameSlide.getSeconds() + newGameImage.getWidth() < 0)
						{
							((TitleScreen2) parent).onMessage(this);
							state = 1;
						}
						else
						{
							newGameSlide.subtractTime(newGameStep);
							newGameX = newGameSlide.getSeconds();
						}
						return;

					case 1:
						if (continueSlide.getSeconds() + continueImage.getWidth() < 0)
						{
							phase = 0;
						}
						else
						{
							continueSlide.subtractTime(continueStep);
							continueX = continueSlide.getSeconds();
						}
						return;

					case 2:
						if (infoSlide.getSeconds() + infoImage.getWidth() < 0)
						{
							if (GameState.canContinue || GameState.hasSaveData) phase = 1;
							else phase = 0;
						}
						else
						{
							infoSlide.subtractTime(infoStep);
							infoX = infoSlide.getSeconds();
						}
						return;

					case 3:
						if (quitSlide.getSeconds() + quitImage.getWidth() + 40 < 0)
						{
							phase = 2;
						}
						else
						{
							quitSlide.subtractTime(quitStep);
							quitX = quitSlide.getSeconds();
						}
						return;

				}
				return;

			case 1:
				return;
		}
	}

	public final void onMessage(Object p0)
	{
	}

	public final void beginExit()
	{
		state = 2;
	}

	public final void detach()
	{
		super.detach();
		newGameImage = null;
		continueImage = null;
		infoImage = null;
		quitImage = null;
		newGameStep = null;
		continueStep = null;
		infoStep = null;
		quitStep = null;
		newGameSlide = null;
		continueSlide = null;
		infoSlide = null;
		quitSlide = null;
	}
}
