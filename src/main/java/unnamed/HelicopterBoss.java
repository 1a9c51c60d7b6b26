package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Boss scene; the constructor registers itself and its sprite in GameState as the active ones.
 */
public final class HelicopterBoss extends Scene {
	//dichiarazione regioni di memoria per le immagini del modulo
	private Image helicopterImage, bladeImage, bladeImage2,fireImage; 
	private int state, stopX, hoverTicks, entryTime, moveTime;
	//contatore dei colpi subiti prima dello spostamento
	private int cycleCount = 0;
	//dichiarazione di visibilita elicottero
	private boolean visible = true; 
	//dichiarazione del timer del tempo trascorso
	private ElapsedTimer timer; 
	//dichiarazione di attivazione del fuoco se true fuoco attivo altirmenti fuoco nullo
	private boolean firing = false;
	//dichiarazione booleana per l'alternanza tra le due immagini dell'Elica
	private boolean bladeToggle = false;
	//dichiarazione booleana, true quando il livello e gia stato completato
	private boolean exitRequested = false;
	//dichiarazioni temporizzate sulle coordinate X Y dell'elicottero
	private TimeValue posX = new TimeValue();
	private TimeValue posY = new TimeValue();
	//dichiarazioni velocita riservate all' asse X
	private TimeValue velocityX;
	//dichiarazione del passo di spostamento sull' asse Y
	private TimeValue stepY = new TimeValue();
	//dichiarazione della distanza da percorrere sull'asse X
	private TimeValue targetOffset;
	//dichiarazione dello spostamento casuale sull'asse Y
	private TimeValue returnOffset;
	//dichiarazione della distanza percorsa
	private TimeValue travelled;
	//dichiarazione di Sprite
	private Sprite helicopterSprite;
	//dichiarazione dell'energia del boss e del contatore delle esplosioni
	private int health, explosionCount;
	//dichiarazione dell' oggetto random per processi aleatori
	private Random random;
	//costruttore (1 parametro)
	public HelicopterBoss(Object parent) {
		super(parent);
		//instanziamento oggetto  ElapsedTimer
		timer = new ElapsedTimer();
		//creazione Immagine di Helicopter
		helicopterImage = Assets.loadImage("/res/Elicottero.png");
		//creazione Immagine Elica
		bladeImage = Assets.loadImage("/res/Elica.png");
		//creazione Immagine Elica2
		bladeImage2 = Assets.loadImage("/res/Elica2.png");
		//creazione Immagine fuoco
		fireImage = Assets.loadImage("/res/fire_boss.png");
		//instanziamento oggetto Sprite e apertura all' instanza di Helicopter contenente l' immagine del Helicopter
		helicopterSprite = new Sprite(helicopterImage);
		//posizionamento indicato attraverso  valori espliciti
		helicopterSprite.setPosition(240, 30);
		//registrazione dello sprite in GameState
		GameState.bossSprite = helicopterSprite;
		//registrazione della scena in GameState
		GameState.boss = this;
		//Stato di partenza;
		state = 0;
		//parametro della velocita iniziale
		entryTime = 5000;
		//impostazione di spostamento di secondo tipo
		moveTime = 250;
		hoverTicks = 1000;
		// Each counted hit takes 1, so 100 hits destroy the boss.
		health = 100;
		//definizione della velocita sull' asse X
		velocityX = Assets.createTween(entryTime, 10, 160);
		//definizione della distanza da percorrere
		targetOffset = new TimeValue();
		//definizione della distanza percorsa
		travelled = new TimeValue();
		//definizione dell' Offset di ritorno
		returnOffset = new TimeValue();
		//definizione di posX secondi
		posX.setSeconds(240);
		//definizione posizione sulle coordinate di Y
		posY.setSeconds(30);
		//fine del movimento
		stopX = 80;
		//definizione dell' oggetto relativo ai processi aleatori
		random = new Random();
		//definizione contatore esplosioni
		explosionCount = 0;
	}

	public final void handleMessage(int index, Object object) {
		super.handleMessage(index, object);
	}
	
	public final void onKeyAction() {
	}
	
	//metodo che esegue il rendering della scena e i processi necessari al suo corretto controllo
	public final void paint(Graphics graphics) {
		//se visibile
		if (this.visible) {
			//visualizza sulla tela l' helicopter
			this.helicopterSprite.paint(graphics);
			//se in stato di fuoco
			if (this.firing) {
				//disegna sulla tela il fuoco(ramo sinistro)
				graphics.drawImage(this.fireImage, this.helicopterSprite.getX() + 13, this.helicopterSprite.getY() + 56, 0);
				//disegna sulla tela il fuoco (ramo destro)
				graphics.drawImage(this.fireImage, this.helicopterSprite.getX() + 33, this.helicopterSprite.getY() + 56, 0);
			}
		}
		//se non ruotata
		if (!this.bladeToggle) {
			//ruotata
			this.bladeToggle = true;
			//disegna sulla tela la prima immagine della rotazione
			graphics.drawImage(this.bladeImage2, this.helicopterSprite.getX() - 59, this.helicopterSprite.getY() + 13, 0);
		} else {
			//senza rotazione
			this.bladeToggle = false;
			//secondo disegno
			graphics.drawImage(this.bladeImage, this.helicopterSprite.getX() - 59, this.helicopterSprite.getY() + 13, 0);
		}
		//se nello stato di distruzione (energia esaurita) l'elicottero lampeggia
		if (this.state == 3) {
			//se visibile
			if (this.visible) {
				//chiudi lo start della visibilita dell' helicopter
				this.visible = false;
			} else {
				//oppure apri visibilita dell helicopter
				this.visible = true;
			}
		} else {
			//il booleano di visibilita dell' helicopter e sempre vero
			this.visible = true;
		}
	}
	
	public final void moveUp() {
	}
	
	public final void moveRight() {
	}
	
	public final void moveLeft() {
		
	}
	
	public final void fire() {
		
	}
	
	public final void moveDown() {
	
	}
	
	//aggiornamento dei val della scena
	public final void update() {
			
			// States: 0 enters from the right, 1 hovers, 2 fires, 3 is destroyed, 4 moves sideways
			// after repeated hits.
			switch (state) {
			case 0:
				//movimento a velocita costante
				posX.subtractTime(velocityX);
				//posizione in pixels su coordinate X del Sprite
				helicopterSprite.setPosition(posX.getSeconds(), helicopterSprite.getY());
				// Entry starts at x 240 and stops once x reaches stopX (80).
				if (posX.getSeconds() <= stopX) {
					//rimuovi movimento a velocita costante
					state = 1;
				}
				break;
			case 1:
				//aggiorna il tempo trascorso
				timer.tick();
				//se il tempo trascorso raggiunge hoverTicks
				if (timer.getElapsed() >= hoverTicks) {
					//ripristina tempo trascorso
					timer.reset();
					//avvia il tempo trascorso
					timer.restart();
					//passa allo stato di fuoco
					state = 2;
				}
				break;
			case 2:
				timer.tick();
				// Fire turns on and off every 50 ticks; the parent, which must be a LevelScreen,
				// takes a shot only when fire turns off.
				if (timer.getElapsed() >= 50) {
					if (firing) {
						((LevelScreen)parent).bossFires();
						firing = false;
					} else {
						firing = true;
					}
					timer.reset();
				}
				break;
			case 3:
				timer.tick();
				if (timer.getElapsed() >= 15) {
					timer.reset();
					// nextInt() % n can be negative, so explosions land at x offset -4 to 44 and y
					// offset 11 to 39; explosionCount gives each one a distinct child index.
					addChild(new Explosion( this, posX.getSeconds() +20+random.nextInt()%25, posY.getSeconds() +25+random.nextInt()%15), explosionCount++, 0);
					if (explosionCount >= 50) {
						// exitRequested makes completeLevel and the removal happen once even if
						// update runs again.
						if (!exitRequested) {
							// completeLevel only closes a level in state 1
							LevelScreen.state = 1;
							((LevelScreen)parent).completeLevel();
							exitRequested = true;
							((Scene)parent).removeChild(this);
						}
						
						}
					}
				break;
			case 4:
				//se la nuova posizione resta dentro lo schermo
				if ((posX.getSeconds() + velocityX.getSeconds() >= 0) && (posX.getSeconds() + velocityX.getSeconds() <= GameScreen.canvasWidth - helicopterImage.getWidth())) {
					//autoincremento della posizione x e y di timevalue e velocita e accelerazione
					posX.addTime(velocityX);
					// posY changes only here and feeds explosion positions; the sprite keeps its
					// current Y.
					posY.addTime(stepY);
				}
				//se la velocita secondi e maggiore uguale a zero
				if (velocityX.getSeconds() >= 0) {
					//auto incremento di travelled 
					travelled.addTime(velocityX);
				//altrimenti
				} else {
					//sottrai la velocita (negativa) dal percorso
					travelled.subtractTime(velocityX);
				}
				//aggiorna la posizione dello Sprite
				helicopterSprite.setPosition(posX.getSeconds(), this.helicopterSprite.getY());
				//se la distanza percorsa raggiunge quella prevista
				if (travelled.getSeconds() >= Math.abs(targetOffset.getSeconds()))
					//torna allo stato di attesa
					state = 1;
				//fuoco disabilitato
				firing = false;
				break;
				default:
					
			}
	}

	public final void onMessage(Object e) {
		removeChild(e);
	}

	@Override
	public final void detach() {
		super.detach();
		stepY = null;
		velocityX = null;
		posY = null;
		posX = null;
		helicopterSprite = null;
		timer = null;
	}

	public final void onHit() {
		// Hits count only while hovering or firing; entry, moving and destruction ignore them,
		// apart from the health check below.
		if ((state == 1 || state == 2) && state != 3){
			// Hides the sprite for one frame as hit feedback; paint shows it again on the next
			// frame unless in state 3.
			visible = false;
			health--;
			// After five counted hits, the sixth hit in state 1 or 2 starts a move (state 4);
			// other hits put the boss back in state 1.
			if (cycleCount >= 5) {
				state = 4;
				cycleCount = 0;
				velocityX = Assets.createTween(moveTime, 10, 50);
				// Same as aimX >= canvasWidth / 2: with the aim in the right half the boss moves
				// left by aimX/2 (width 240, aim 180 gives -90); otherwise it moves right by half
				// the gap to the right edge.
				if (Gunner.aimX >= GameScreen.canvasWidth - Gunner.aimX) {
					targetOffset.setSeconds(-1*(Gunner.aimX/2));
					velocityX.multiplyNanos(-1);
					if (posX.getSeconds() >= 45) {
						// Requiring posX >= 45 keeps the divisor at least 15, so this modulo
						// cannot divide by zero.
						returnOffset.setSeconds(-Math.abs(random.nextInt() % (posX.getSeconds() - 30)));
					} else {
						// At x 30 there is no span, and the offset is 0.
						returnOffset.setSeconds(posX.getSeconds() == 30 ? 0 : Math.abs(random.nextInt() % (30 - posX.getSeconds())));
					}
					this.stepY.assign(returnOffset);
					this.stepY.divideNanos(Math.abs(returnOffset.getSeconds())+1);
				} else {
					targetOffset.setSeconds((GameScreen.canvasWidth - Gunner.aimX)/2);
					this.stepY.setSeconds(0);
				}
				// Distance for the new move is measured from zero.
				travelled.setSeconds(0);
			} else {
				state = 1;
				cycleCount++;
			}
		}
		// Entering destruction restarts explosionCount, so the level completes after 50 explosions
		// at 15-tick intervals; hits while it goes down change nothing.
		if (health <= 0 && state != 3) {
			state = 3;
			explosionCount = 0;
		}
	}
}
