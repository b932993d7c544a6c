/*
 * Runs the bubble board for both modes. A touch aims and a release launches the current bubble,
 * and run advances it every TICK. stick then lands it, pops groups of three, drops what no longer
 * hangs from the top row, adds arcade rows and decides a win or a loss. The grid, parity, state
 * and current/next colours are shared by this logic and onDraw, all on the UI thread. startPuzzle
 * or startArcade must come before the first shot, since they set the SoundManager that every event
 * plays through.
 */
package com.selterel.shootthebubble;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The board of the puzzle (FrozenBubble) and arcade (BubbleArcadeActivity) games, ticked with
 * postDelayed and redrawn with invalidate(). Sizes are in board units, scaled to fit the view.
 * Rows hold COLUMNS bubbles, every other row shifted half a bubble and holding one less.
 */
public class GameView extends View implements Runnable {
	static final int COLUMNS = 8;
	static final int ROWS = 12;
	/** A bubble stuck in this row has crossed the line: the game is lost. */
	static final int LOSE_ROW = 11;
	static final float SIZE = 32;
	static final float ROW_HEIGHT = 28;
	static final float WIDTH = COLUMNS * SIZE;
	static final float HEIGHT = 416;
	/**
	 * 16 + 11 * 28 - 14 = 310, halfway between the centre of row 10 (296) and that of row 11
	 * (324).
	 */
	static final float LINE_Y = SIZE / 2 + LOSE_ROW * ROW_HEIGHT - ROW_HEIGHT / 2;
	static final float LAUNCH_X = WIDTH / 2;
	static final float LAUNCH_Y = 380;
	static final float SPEED = 8;
	/**
	 * In milliseconds: 50 ticks a second, so at SPEED 8 a shot moves 400 units a second.
	 */
	static final int TICK = 20;
	/** The launcher turns no lower than this, in radians above level. */
	static final double MIN_ANGLE = 0.1;

	/** Arcade: a new row comes in after this many shots. */
	static final int SHOTS_PER_ROW = 6;
	static final int ARCADE_ROWS = 4;
	static final int ARCADE_COLOURS = 5;

	// Sound ids, in SoundManager's order
	static final int SOUND_WON = 0;
	static final int SOUND_LOST = 1;
	static final int SOUND_LAUNCH = 2;
	static final int SOUND_DESTROY = 3;
	static final int SOUND_REBOUND = 4;
	static final int SOUND_STICK = 5;
	static final int SOUND_NEWROOT = 7;

	static final int PLAYING = 0;
	static final int WON = 1;
	static final int LOST = 2;

	/**
	 * One image per colour 0 to 7; loadLevel caps colours at 8, so a colour always indexes this
	 * array.
	 */
	private final BmpWrap[] bubbleImages = new BmpWrap[8];
	private final BmpWrap launcher, background, winPanel, losePanel;
	private final Paint paint = new Paint();
	private final RectF rect = new RectF();
	private final Random random = new Random();
	private SoundManager sound;

	/** Colour of each cell, -1 where empty. */
	int[][] grid = new int[ROWS][COLUMNS];
	/** Flips each time arcade pushes the rows down, so shifted rows stay shifted. */
	int parity;
	int state;
	boolean arcade;
	int level, score, shots;
	/** Colours of the bubble in the launcher and of the one beside it. */
	int current, next;
	/**
	 * Starts straight up.
	 */
	double angle = Math.PI / 2;
	boolean flying;
	float x, y, vx, vy;
	/**
	 * Set in onSizeChanged; onDraw maps board units to pixels with them and onTouchEvent maps
	 * pixels back.
	 */
	float scale = 1, offsetX, offsetY;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int[] bubbleIds = { R.drawable.buble_0, R.drawable.buble_1, R.drawable.buble_2, R.drawable.buble_3,
				R.drawable.buble_4, R.drawable.buble_5, R.drawable.buble_6, R.drawable.buble_7 };
		for (int i = 0; i < bubbleIds.length; i++) {
			bubbleImages[i] = load(bubbleIds[i]);
		}
		launcher = load(R.drawable.launcher);
		background = load(R.drawable.background);
		winPanel = load(R.drawable.win_panel);
		losePanel = load(R.drawable.lose_panel);
		paint.setTextSize(16);
	}

	private BmpWrap load(int id) {
		BmpWrap image = new BmpWrap(id);
		image.bmp = BitmapFactory.decodeResource(getResources(), id);
		return image;
	}

	/** Starts the puzzle at the zero-based level, built from its number. */
	void startPuzzle(int level, SoundManager sound) {
		this.sound = sound;
		arcade = false;
		loadLevel(level);
	}

	void startArcade(SoundManager sound) {
		this.sound = sound;
		arcade = true;
		newArcadeGame();
	}

	private void loadLevel(int level) {
		this.level = level;
		// Level 0 gives 3 rows of 3 colours and level 100 gives 9 rows of 8. Seeding Random with
		// the level builds the same board each time, so a replay after a loss repeats it.
		fill(Math.min(3 + level / 16, 9), Math.min(3 + level / 20, 8), new Random(level));
	}

	private void newArcadeGame() {
		score = 0;
		shots = 0;
		fill(ARCADE_ROWS, ARCADE_COLOURS, random);
	}

	private void fill(int rows, int colours, Random rnd) {
		// Reset so that row 0 is always the full-width one at the start.
		parity = 0;
		for (int r = 0; r < ROWS; r++) {
			fillRow(r, r < rows ? colours : 0, rnd);
		}
		state = PLAYING;
		flying = false;
		// Both come from colours present on the new board.
		current = colourOnBoard(-1);
		next = colourOnBoard(-1);
	}

	private void fillRow(int row, int colours, Random rnd) {
		for (int c = 0; c < COLUMNS; c++) {
			grid[row][c] = colours > 0 && c < width(row) ? rnd.nextInt(colours) : -1;
		}
	}

	int width(int row) {
		// With parity 0, row 0 holds 8 and row 1 holds 7. After addRow flips parity, the row moved
		// from 0 to 1 gives (1 + 1) % 2 == 0 and so still holds 8.
		return (row + parity) % 2 == 0 ? COLUMNS : COLUMNS - 1;
	}

	float cellX(int row, int col) {
		// Shifted rows start half a bubble in: column 0 sits at 32 instead of 16.
		return SIZE / 2 + col * SIZE + (width(row) < COLUMNS ? SIZE / 2 : 0);
	}

	float cellY(int row) {
		return SIZE / 2 + row * ROW_HEIGHT;
	}

	private static float distance2(float x1, float y1, float x2, float y2) {
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
	}

	/** The preferred colour when it is still on the board, else a random one that is; -1 if empty. */
	private int colourOnBoard(int preferred) {
		int[] colours = new int[ROWS * COLUMNS];
		int n = 0;
		for (int[] row : grid) {
			for (int colour : row) {
				if (colour >= 0 && colour == preferred) {
					return preferred;
				} else if (colour >= 0) {
					colours[n++] = colour;
				}
			}
		}
		// A preferred value of -1 never matches, so the pick is random among occupied cells,
		// weighted by how many cells hold each colour.
		return n == 0 ? -1 : colours[random.nextInt(n)];
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starts the tick loop; run reposts itself until onDetachedFromWindow removes it.
		postDelayed(this, TICK);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	public void run() {
		if (flying) {
			step();
		}
		invalidate();
		postDelayed(this, TICK);
	}

	/** Moves the flying bubble one tick: it bounces off the side walls and sticks on contact. */
	private void step() {
		x += vx;
		y += vy;
		// Reflects about the wall line: x 10 becomes 22 on the left (about 16), and x 245 becomes
		// 235 on the right (about 240).
		if (x < SIZE / 2 || x > WIDTH - SIZE / 2) {
			x = x < SIZE / 2 ? SIZE - x : 2 * WIDTH - SIZE - x;
			vx = -vx;
			sound.playSound(SOUND_REBOUND);
		}
		// Reaching the ceiling sticks the bubble even with no bubble there.
		boolean touches = y <= SIZE / 2;
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < width(r); c++) {
				// 0.8 * 32² = 819.2, so contact comes when centres are closer than about 28.6.
				touches |= grid[r][c] >= 0 && distance2(x, y, cellX(r, c), cellY(r)) < SIZE * SIZE * 0.8f;
			}
		}
		if (touches) {
			stick();
		}
	}

	/** Snaps the bubble into the nearest free cell, then pops, drops and ends the game as due. */
	private void stick() {
		flying = false;
		int row = 0, col = 0;
		float best = Float.MAX_VALUE;
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < width(r); c++) {
				float d = distance2(x, y, cellX(r, c), cellY(r));
				// Only empty cells count, the nearest by squared distance; ties go to the first in
				// scan order.
				if (grid[r][c] < 0 && d < best) {
					best = d;
					row = r;
					col = c;
				}
			}
		}
		grid[row][col] = current;
		boolean[][] group = new boolean[ROWS][COLUMNS];
		// The group includes the landed bubble, so two of its colour beside it are enough.
		if (flood(group, row, col, current) >= 3) {
			int popped = remove(group, true);
			boolean[][] held = new boolean[ROWS][COLUMNS];
			// Marks everything joined to the top row; the held check avoids flooding one cluster
			// twice.
			for (int c = 0; c < width(0); c++) {
				if (grid[0][c] >= 0 && !held[0][c]) {
					flood(held, 0, c, -1);
				}
			}
			// Removes the unmarked bubbles, the ones no longer hanging from row 0.
			int fallen = remove(held, false);
			sound.playSound(SOUND_DESTROY);
			if (arcade) {
				score += ArcadeStatistics.countJumpScore(popped) + ArcadeStatistics.countFallScore(fallen);
			}
		} else {
			sound.playSound(SOUND_STICK);
		}
		// Every 6th, 12th and later arcade shot brings a row, and so does an emptied board. This
		// means the arcade board is never empty below.
		if (arcade && (++shots % SHOTS_PER_ROW == 0 || colourOnBoard(-1) < 0)) {
			addRow();
		}
		boolean crossed = false;
		// Any bubble in LOSE_ROW, in any column, loses.
		for (int c = 0; c < COLUMNS; c++) {
			crossed |= grid[LOSE_ROW][c] >= 0;
		}
		if (crossed) {
			state = LOST;
			sound.playSound(SOUND_LOST);
			if (arcade) {
				((BubbleArcadeActivity) getContext()).gameOver(score);
			}
		} else if (colourOnBoard(-1) < 0) {
			state = WON;
			sound.playSound(SOUND_WON);
			((FrozenBubble) getContext()).levelWon(level);
		} else {
			// The shown next colour becomes current while it is still on the board; otherwise a
			// present one replaces it.
			current = colourOnBoard(next);
			next = colourOnBoard(-1);
		}
	}

	/**
	 * Marks the cell and every bubble joined to it, of its colour, or of any colour when colour is
	 * -1. Returns how many it marked.
	 */
	private int flood(boolean[][] marked, int row, int col, int colour) {
		marked[row][col] = true;
		int count = 1;
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < width(r); c++) {
				if (!marked[r][c] && grid[r][c] >= 0 && (colour < 0 || grid[r][c] == colour)
						&& distance2(cellX(row, col), cellY(row), cellX(r, c), cellY(r)) < SIZE * SIZE * 1.2f) {
					// Marks before recursing, so each bubble is visited once; depth is at most the
					// number of bubbles.
					count += flood(marked, r, c, colour);
				}
			}
		}
		return count;
	}

	/** Removes the bubbles whose mark equals the given one; returns how many. */
	private int remove(boolean[][] marked, boolean mark) {
		int count = 0;
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < COLUMNS; c++) {
				if (grid[r][c] >= 0 && marked[r][c] == mark) {
					grid[r][c] = -1;
					count++;
				}
			}
		}
		return count;
	}

	/** Arcade: pushes the board down one row and fills the top one with random bubbles. */
	private void addRow() {
		parity ^= 1;
		for (int r = ROWS - 1; r > 0; r--) {
			// Row arrays shift down by reference, and the bottom row's array is dropped.
			grid[r] = grid[r - 1];
		}
		// A fresh array is needed because the old row 0 array now belongs to row 1.
		grid[0] = new int[COLUMNS];
		fillRow(0, ARCADE_COLOURS, random);
		sound.playSound(SOUND_NEWROOT);
	}

	/** Aims toward the touch; a release shoots, or goes on from the win or lose panel. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP counts as a release; downs and moves just aim.
		boolean release = event.getAction() == MotionEvent.ACTION_UP;
		if (state != PLAYING) {
			if (release && arcade) {
				newArcadeGame();
			} else if (release) {
				// A win moves to the next level, and a loss rebuilds the same one from its seed.
				loadLevel(state == WON ? level + 1 : level);
			}
			return true;
		}
		float tx = (event.getX() - offsetX) / scale, ty = (event.getY() - offsetY) / scale;
		// A touch straight above the launcher at x 128 gives PI / 2, so vx is 0 and vy is -8.
		// Touches below the launch line give 0 or PI, which the next line clamps to 0.1 or PI -
		// 0.1.
		angle = Math.atan2(Math.max(LAUNCH_Y - ty, 0), tx - LAUNCH_X);
		angle = Math.max(MIN_ANGLE, Math.min(Math.PI - MIN_ANGLE, angle));
		// A release while a bubble flies only re-aims the launcher.
		if (release && !flying) {
			flying = true;
			x = LAUNCH_X;
			y = LAUNCH_Y;
			vx = (float) (SPEED * Math.cos(angle));
			vy = (float) (-SPEED * Math.sin(angle));
			sound.playSound(SOUND_LAUNCH);
		}
		invalidate();
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// For a 320x480 view, scale = min(1.25, 1.154) = 1.154; the board is about 295 wide, so
		// offsetX is about 12 and offsetY is 0.
		scale = Math.min(w / WIDTH, h / HEIGHT);
		offsetX = (w - WIDTH * scale) / 2;
		offsetY = (h - HEIGHT * scale) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(offsetX, offsetY);
		canvas.scale(scale, scale);
		draw(canvas, background, 0, 0, WIDTH, HEIGHT);
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < width(r); c++) {
				if (grid[r][c] >= 0) {
					drawBubble(canvas, grid[r][c], cellX(r, c), cellY(r));
				}
			}
		}
		paint.setColor(Color.RED);
		canvas.drawLine(0, LINE_Y, WIDTH, LINE_Y, paint);
		canvas.save();
		// At PI / 2 there is no rotation and the launcher stands upright; smaller angles tilt it
		// right.
		canvas.rotate((float) (90 - Math.toDegrees(angle)), LAUNCH_X, LAUNCH_Y);
		draw(canvas, launcher, LAUNCH_X - 12, LAUNCH_Y - 48, 24, 48);
		canvas.restore();
		if (state == PLAYING) {
			// The flying bubble is drawn where it is, else in the launcher, with next 64 units to
			// its left.
			drawBubble(canvas, current, flying ? x : LAUNCH_X, flying ? y : LAUNCH_Y);
			drawBubble(canvas, next, LAUNCH_X - 2 * SIZE, LAUNCH_Y);
		}
		if (arcade) {
			paint.setColor(Color.WHITE);
			canvas.drawText("Score: " + score, 8, HEIGHT - 8, paint);
		}
		if (state != PLAYING) {
			// A 192x96 panel centred on the board.
			draw(canvas, state == WON ? winPanel : losePanel, WIDTH / 2 - 96, HEIGHT / 2 - 48, 192, 96);
		}
		canvas.restore();
	}

	private void drawBubble(Canvas canvas, int colour, float cx, float cy) {
		draw(canvas, bubbleImages[colour], cx - SIZE / 2, cy - SIZE / 2, SIZE, SIZE);
	}

	private void draw(Canvas canvas, BmpWrap image, float left, float top, float w, float h) {
		rect.set(left, top, left + w, top + h);
		canvas.drawBitmap(image.bmp, null, rect, null);
	}
}
