package mivoro.eitetris;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import mivoro.menu.Phone;
import mivoro.utils.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

	static final int COLUMNS = 11, ROWS = 12, MIDDLE = 5;

	EITetrisGameCanvas game;
	Block[][] blocks;
	int[] maxY;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startToMenu();
	}

	/** Opens Play from the main menu and pauses the game, so that each tick() is one tick. */
	@Before
	public void playAndPause() throws Exception {
		Phone.shown("/m_main.txt");
		Phone.key(Const.key_FIRE);
		Phone.waitFor(() -> Phone.current() instanceof EITetrisGameCanvas);
		game = (EITetrisGameCanvas) Phone.current();
		Phone.key(Const.key_LSK);
		assertTrue(game.m_bPaused);
		blocks = (Block[][]) Phone.field(game, "blocks");
		maxY = (int[]) Phone.field(game, "maxY");
		assertEquals(ROWS, blocks.length);
		assertEquals(COLUMNS, blocks[0].length);
	}

	void tick() {
		game.paint(Image.createImage(240, 320).getGraphics());
	}

	Block falling() throws Exception {
		return (Block) Phone.field(game, "newBlock");
	}

	/** Puts a block of the type into the grid at row, col, as if it had landed there. */
	Block place(int iType, int iRow, int iCol) throws Exception {
		Block b = new Block(game, iType);
		b.setOffset(falling().m_iXMargin, falling().m_iYMargin);
		b.doPosIncrement(iCol * 20, maxY[iCol] - b.getY());
		assertEquals(iRow, b.rowIndex);
		blocks[iRow][iCol] = b;
		maxY[iCol] -= 20;
		return b;
	}

	/** Drops the falling block and ticks until it has landed and the next one is out. */
	Block drop() throws Exception {
		Block b = falling();
		Phone.key(Const.key_DOWN);
		while (falling() == b)
			tick();
		return b;
	}

	/** Makes the falling block one of the type, over the middle column. */
	Block fall(int iType) throws Exception {
		Block b = new Block(game, iType);
		b.setOffset(falling().m_iXMargin, falling().m_iYMargin);
		b.doPosIncrement(MIDDLE * 20, 0);
		Phone.setField(game, "newBlock", b);
		return b;
	}

	/** Fills the bottom row with P blocks, open on every face, but for the middle column. */
	void fillTheBottomRowButTheMiddle() throws Exception {
		for (int iCol = 0; iCol < COLUMNS; iCol++)
			if (iCol != MIDDLE)
				place(Block.BLOCK_TYPE_P, ROWS - 1, iCol);
	}

	/** Drops a P block into the middle of the bottom row and ticks through the blast. */
	void blastTheBottomRow() throws Exception {
		fall(Block.BLOCK_TYPE_P);
		drop();
		assertEquals("blasting", 1, Phone.field(game, "m_iState"));
		while (((Integer) Phone.field(game, "m_iState")).intValue() != 0)
			tick();
	}

	@After
	public void backToTheMenu() throws Exception {
		if (Phone.current() == game)
			Phone.key(Const.key_RSK);
		Phone.shown("/m_main.txt");
	}

	@Test
	public void theFallingBlockMovesDownEachTickSidewaysAndRotates() throws Exception {
		Block b = fall(Block.BLOCK_TYPE_L);
		int y = b.getY();
		tick();
		tick();
		assertEquals(y + 2 * EITetrisGameCanvas.DEFAULT_DISTANCE, b.getY());
		Phone.key(Const.key_LEFT);
		assertEquals(MIDDLE - 1, b.colIndex);
		Phone.key(Const.key_RIGHT);
		Phone.key('6');
		assertEquals(MIDDLE + 1, b.colIndex);
		Phone.key('4');
		assertEquals(MIDDLE, b.colIndex);
		Phone.key(Const.key_FIRE);
		assertEquals(1, Phone.field(b, "currentDirection"));
		Phone.key('8');
		assertEquals(2, Phone.field(b, "currentDirection"));
	}

	@Test
	public void wallsAndTakenCellsInTheRowBelowStopSidewaysMoves() throws Exception {
		Block b = fall(Block.BLOCK_TYPE_L);
		// the block straddles rows 0 and 1; cells in row 1 beside it are taken
		tick();
		assertEquals(0, b.rowIndex);
		blocks[1][MIDDLE - 1] = new Block(game, Block.BLOCK_TYPE_I);
		blocks[1][MIDDLE + 1] = new Block(game, Block.BLOCK_TYPE_I);
		int[] keys = { Const.key_LEFT, '4', Const.key_RIGHT, '6' };
		for (int i = 0; i < keys.length; i++) {
			Phone.key(keys[i]);
			assertEquals("key " + keys[i], MIDDLE, b.colIndex);
		}
		blocks[1][MIDDLE - 1] = null;
		blocks[1][MIDDLE + 1] = null;
		for (int i = 0; i < COLUMNS; i++)
			Phone.key('4');
		assertEquals("the left wall", 0, b.colIndex);
		for (int i = 0; i < COLUMNS; i++)
			Phone.key(Const.key_RIGHT);
		assertEquals("the right wall", COLUMNS - 1, b.colIndex);
	}

	@Test
	public void downDropsTheBlockOntoItsColumnsStackAndTheNextAppearsOverTheMiddle() throws Exception {
		place(Block.BLOCK_TYPE_L, ROWS - 1, MIDDLE);
		Block b = falling();
		Phone.key(Const.key_DOWN);
		assertEquals(maxY[MIDDLE] - 10, b.getY());
		while (falling() == b)
			tick();
		assertSame(b, blocks[ROWS - 2][MIDDLE]);
		assertEquals(MIDDLE, falling().colIndex);
		assertEquals(0, falling().rowIndex);
	}

	@Test
	public void aChainFromTheInletToTheOutletBlastsScoresAndTheBlocksAboveDrop() throws Exception {
		fillTheBottomRowButTheMiddle();
		Block above = place(Block.BLOCK_TYPE_L, ROWS - 2, 2);
		for (int iRow = ROWS - 3; iRow >= 0; iRow--)
			place(Block.BLOCK_TYPE_L, iRow, 2);
		blastTheBottomRow();
		assertEquals(COLUMNS * 10, game.getScore());
		assertSame("the block above dropped into the gap", above, blocks[ROWS - 1][2]);
		assertEquals(ROWS - 1, above.rowIndex);
		assertNull("the column's top cell is empty", blocks[0][2]);
		for (int iCol = 0; iCol < COLUMNS; iCol++)
			if (iCol != 2)
				assertNull(blocks[ROWS - 1][iCol]);
	}

	static Block turn(Block b, int iTurns) {
		for (int i = 0; i < iTurns; i++)
			b.rotateClockWise();
		return b;
	}

	@Test
	public void aChainThatTheBlastLetsFallIntoPlaceBlastsNext() throws Exception {
		final int I = Block.BLOCK_TYPE_I, L = Block.BLOCK_TYPE_L, C = Block.BLOCK_TYPE_C;
		// the bottom row: pipes across from the outlet to column 9, which turns up, and a dead end
		for (int iCol = 0; iCol < 9; iCol++)
			turn(place(I, ROWS - 1, iCol), 1);
		turn(place(L, ROWS - 1, 9), 3);
		turn(place(C, ROWS - 1, 10), 3);
		// the row above: pipes across, but for the middle, where the P drops to join them
		for (int iCol = 0; iCol < COLUMNS; iCol++)
			if (iCol != MIDDLE)
				turn(place(I, ROWS - 2, iCol), 1);
		// above that at the right: a bend down and a pipe to the inlet, which fall onto the turn up
		turn(place(L, ROWS - 3, 9), 1);
		turn(place(I, ROWS - 3, 10), 1);
		blastTheBottomRow();
		assertEquals("both chains blasted", (COLUMNS + 12) * 10, game.getScore());
		for (int iCol = 0; iCol < COLUMNS - 1; iCol++)
			assertNull(blocks[ROWS - 1][iCol]);
		assertNull(blocks[ROWS - 2][COLUMNS - 1]);
		assertNotNull("the dead end stays", blocks[ROWS - 1][COLUMNS - 1]);
	}

	@Test
	public void aChainThatTouchesOneSideOnlyStays() throws Exception {
		for (int iCol = 0; iCol < MIDDLE; iCol++)
			place(Block.BLOCK_TYPE_P, ROWS - 1, iCol);
		fall(Block.BLOCK_TYPE_P);
		drop();
		assertEquals(0, Phone.field(game, "m_iState"));
		for (int iCol = 0; iCol <= MIDDLE; iCol++)
			assertNotNull(blocks[ROWS - 1][iCol]);
		assertEquals(0, game.getScore());
	}

	@Test
	public void pauseStopsTheFallResumeStartsItAndBackShowsTheMenuInListMode() throws Exception {
		Block b = falling();
		int y = b.getY();
		Thread.sleep(300);
		assertEquals("paused", y, b.getY());
		Phone.key(Const.key_LSK);
		assertFalse(game.m_bPaused);
		Phone.waitFor(() -> b.getY() > y);
		Phone.key(Const.key_RSK);
		assertEquals("list mode", Const.DISPLAYMODE_MINI, Phone.shown("/m_main.txt").m_iDisplayMode);
	}

	@Test
	public void aFullMiddleColumnEndsTheGameAndTheMenuComesBack() throws Exception {
		for (int iRow = ROWS - 1; iRow > 0; iRow--)
			place(Block.BLOCK_TYPE_I, iRow, MIDDLE);
		drop();
		assertNotNull(blocks[0][MIDDLE]);
		tick();
		assertEquals("game over", 101, Phone.field(game, "m_iState"));
		for (int i = 101; i < 130; i++)
			tick();
		assertEquals("list mode", Const.DISPLAYMODE_MINI, Phone.shown("/m_main.txt").m_iDisplayMode);
	}

	@Test
	public void eachBlockTypeOpensItsFacesAsItTurnsClockwise() throws Exception {
		// open faces after 0, 1, 2, 3 and 4 turns: Top, Bottom, Right, Left
		String[][] faces = {
				{ "TB", "RL", "TB", "RL", "TB" }, // I
				{ "TR", "BR", "BL", "TL", "TR" }, // L
				{ "R", "B", "L", "T", "R" }, // C
				{ "TBR", "BRL", "TBL", "TRL", "TBR" }, // T
				{ "TBRL", "TBRL", "TBRL", "TBRL", "TBRL" } }; // P
		for (int iType = 0; iType < faces.length; iType++) {
			Block b = new Block(game, iType);
			for (int iTurns = 0; iTurns < 5; iTurns++) {
				String sOpen = (b.isOpenFace(Block.FACE_TOP) ? "T" : "") + (b.isOpenFace(Block.FACE_BOTTOM) ? "B" : "")
						+ (b.isOpenFace(Block.FACE_RIGHT) ? "R" : "") + (b.isOpenFace(Block.FACE_LEFT) ? "L" : "");
				assertEquals("type " + iType + " after " + iTurns, faces[iType][iTurns], sOpen);
				assertEquals(sOpen.indexOf('R') >= 0, b.isConnectedToInlet());
				assertEquals(sOpen.indexOf('L') >= 0, b.isConnectedToOutlet());
				b.rotateClockWise();
			}
		}
	}

	@Test
	public void eachLevelGivesEveryRunOfPiecesItsQuotaOfTypeTwo() throws Exception {
		// level: pieces in a run, type-2 pieces in it
		int[][] quota = { { 5, 1 }, { 3, 1 }, { 5, 2 }, { 2, 1 } };
		for (int iLevel = 0; iLevel < quota.length; iLevel++) {
			game.setLevel(iLevel);
			while (((Integer) Phone.field(game, "m_iBlockCount")).intValue() != quota[iLevel][0])
				game.validateBlock();
			for (int iRun = 0; iRun < 20; iRun++) {
				int iTwos = 0;
				for (int i = 0; i < quota[iLevel][0]; i++) {
					game.validateBlock();
					if (((Integer) Phone.field(falling(), "blockType")).intValue() == Block.BLOCK_TYPE_C)
						iTwos++;
				}
				assertEquals("level " + iLevel, quota[iLevel][1], iTwos);
			}
		}
	}

	@Test
	public void theFallStepRisesPast2500PointsAndAgainAt5500() throws Exception {
		int[][] steps = { { 2500, 5 }, { 2510, 7 }, { 5490, 7 }, { 5500, 10 } };
		for (int i = 0; i < steps.length; i++) {
			Phone.setField(game, "m_iScore", Integer.valueOf(steps[i][0] - COLUMNS * 10));
			fillTheBottomRowButTheMiddle();
			blastTheBottomRow();
			assertEquals(steps[i][0], game.getScore());
			assertEquals("at " + steps[i][0], steps[i][1], EITetrisGameCanvas.DEFAULT_DISTANCE);
		}
	}
}
