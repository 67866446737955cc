package mivoro.eitetris;

import java.io.OutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Block
{
  // Value of block for different states
  public static final int NOT_CONNECTED_TO_INLET= 0;
  public static final int CONNECTED_TO_INLET= 1;
  
  // Types of blocks
  public static final byte BLOCK_TYPE_I = 0;
  public static final byte BLOCK_TYPE_L = 1;
  public static final byte BLOCK_TYPE_C = 2;
  public static final byte BLOCK_TYPE_T = 3;
  public static final byte BLOCK_TYPE_P = 4;
  public static final int MAX_TYPE_OF_BLOCKS = 5;

  // Faces of block, opening in 4 directions
  public static final byte FACE_TOP = 2;
  public static final byte FACE_BOTTOM = 4;
  public static final byte FACE_RIGHT = 6;
  public static final byte FACE_LEFT = 8;  
  
  // Different shapes for a single block on rotation
  public static final byte BLOCK_I_MAX_MODES = 2;
  public static final byte BLOCK_L_MAX_MODES = 4;
  public static final byte BLOCK_C_MAX_MODES = 4;
  public static final byte BLOCK_T_MAX_MODES = 4;
  public static final byte BLOCK_P_MAX_MODES = 1;

  // Direction of rotation
public static final byte ROTATE_CLOCKWISE_90 = 0;
public static final byte ROTATE_ANTICLOCKWISE_90 = 1;
  
private Image blockImg = null;
Sprite blockSprite = null;
private int currentDirection; // direction of shape

private int blockType; //Type of block
public int rowIndex = 0; // Row index of block
public int colIndex = 0; // Column index of block
public int m_iState = 0; // Initial state of block
EITetrisGameCanvas game; // reference to Game Canvas
public boolean m_bAnimate = true;
public int m_iXMargin = 0; // x axis offset
public int m_iYMargin = 0; // y axis offset
	private boolean m_bPartOfLink= false;

  /*
   * This function intializes a block type and direction 
   * @parm1 EITetrisGameCanvas instance under which this block is created
   * @parm2 blockType type of block
   */
  public Block(EITetrisGameCanvas pGame, int type)
  {     
        this.blockType = type;	//setting type of block
        this.currentDirection = 0;
          
        // Reference to Game Canvas
        game = pGame;
        
    try
    {          
      switch(type)
      {
          // type must be one of the BLOCK_TYPE_ values 0 to 4; for any other value no image is
          // loaded and blockImg stays null.
          case BLOCK_TYPE_I: 
            blockImg = Image.createImage("/Block_I_1.png");  // 0 degrees
            break;
          case BLOCK_TYPE_L: 
            blockImg = Image.createImage("/Block_L_1.png");  // 0 degrees
            break;
          case BLOCK_TYPE_C: 
            blockImg = Image.createImage("/Block_C_1.png");  // 0 degrees
            break;            
          case BLOCK_TYPE_T: 
            blockImg = Image.createImage("/Block_T_1.png");  // 0 degrees
            break; 
          case BLOCK_TYPE_P: 
            blockImg = Image.createImage("/Block_P_1.png");  // 0 degrees
            break; 
      }
      // Create sprite  
      blockSprite = new Sprite(blockImg);
      
      // A new block starts at pixel (0,1) in cell (0,0), and setOffset later adds the margins to
      // this position.
      blockSprite.setPosition(0,1);                                
      rowIndex = 0;
      colIndex = 0;
    }
    catch(Exception e)
    {
          e.printStackTrace();
          
    }
  }

	public void setPartOfLink( boolean bPartOfLink )
	{
		this.m_bPartOfLink= bPartOfLink;
	}
	
	public boolean getPartOfLink( )
	{
		return this.m_bPartOfLink;
	}
  /*
   *  This function sets x,y axis offsets and adds them to the x and y position of the Sprite
   */
  public void setOffset(int iXMargin, int iYMargin)
  {
    m_iXMargin = iXMargin;
    m_iYMargin = iYMargin;       
    // The margins are added to the current position, not set absolutely. A second call shifts the
    // sprite again, while the indices subtract only the latest margin.
    blockSprite.setPosition(blockSprite.getX()+m_iXMargin, blockSprite.getY()+m_iYMargin);    
    // Cell indices come from integer division: with margin 10 and width 20, x = 50 gives column
    // (50-10)/20 = 2.
    colIndex = (blockSprite.getX()-m_iXMargin)/ blockSprite.getWidth();
    rowIndex = (blockSprite.getY()-m_iYMargin)/ blockSprite.getHeight(); 
  }
  /*
   *  Position of block increments by parameters
   *  @parm1 increment in x direction
   *  @parm2 increment in y direction
   */
  public void doPosIncrement(int x, int y)
  {
    blockSprite.setPosition((blockSprite.getX() + x), (blockSprite.getY() + y));    
    // Indices are always recomputed from the new pixel position. Java division truncates toward
    // zero, so with width 20 a position up to 19 pixels left of the margin still gives column 0.
    colIndex = (blockSprite.getX()-m_iXMargin)/ blockSprite.getWidth();
    rowIndex = (blockSprite.getY()-m_iYMargin)/ blockSprite.getHeight();
  }
  /*
   *  This function added for getting x position of block
   */
  public int getX(){
    return blockSprite.getX();
  }
  /**
   * This gives function gives y of block
   */
  public int getY(){
    return blockSprite.getY();
  }
  /**
   * This function gives width of block image
   */
  public int getWidth(){
    // Uses the image, so the size does not follow the sprite's rotation transform.
    return blockImg.getWidth();
  }
  /**
   * This function gives height of block image
   */
   public int getHeight(){
     return blockImg.getHeight();
   }
   /**
    * This function checks face of face is open or not
    * @parm1 faceType face under consideration direction
    */
  public boolean isOpenFace(int faceType){
    switch (faceType){
      case FACE_TOP:
        if(blockType==BLOCK_TYPE_P ||
            (blockType == BLOCK_TYPE_C && currentDirection==3) ||
            (blockType == BLOCK_TYPE_T && (currentDirection==0||currentDirection==2||currentDirection==3)) ||
            (blockType == BLOCK_TYPE_L && (currentDirection==0||currentDirection==3)) ||
              (blockType == BLOCK_TYPE_I && currentDirection==0) )
          return true;
      break;
        
      case FACE_BOTTOM:
        if(blockType==BLOCK_TYPE_P ||
            (blockType == BLOCK_TYPE_C && currentDirection==1) ||
            (blockType == BLOCK_TYPE_T && (currentDirection==0||currentDirection==1||currentDirection==2)) ||
            (blockType == BLOCK_TYPE_L && (currentDirection==1||currentDirection==2)) ||
            (blockType == BLOCK_TYPE_I && currentDirection==0) )
          return true;
      break;
        
      case FACE_RIGHT:
        if(blockType==BLOCK_TYPE_P ||
            (blockType == BLOCK_TYPE_C && currentDirection==0) ||
            (blockType == BLOCK_TYPE_T && (currentDirection==0||currentDirection==1||currentDirection==3)) ||
            (blockType == BLOCK_TYPE_L && (currentDirection==0||currentDirection==1)) ||
              (blockType == BLOCK_TYPE_I && currentDirection==1) )
          return true;
      break;
      case FACE_LEFT:
         if(blockType==BLOCK_TYPE_P ||
            (blockType == BLOCK_TYPE_C && currentDirection==2) ||
            (blockType == BLOCK_TYPE_T && (currentDirection==1||currentDirection==2||currentDirection==3)) ||
            (blockType == BLOCK_TYPE_L && (currentDirection==2||currentDirection==3)) ||
              (blockType == BLOCK_TYPE_I && currentDirection==1) )
           return true;
      break;
    }
    return false;
  }
 /*
  * This function return type of link/connection
  */
  public int connectionType(Block nextBlock)
  {
    // check if block can connect to others
    if( isOpenFace(Block.FACE_BOTTOM) && nextBlock.isOpenFace(Block.FACE_TOP) )
            return Block.FACE_BOTTOM; 
    // The first matching pair wins, checked in the order bottom, top, right, left.
    if( isOpenFace(Block.FACE_TOP) && nextBlock.isOpenFace(Block.FACE_BOTTOM) )
            return Block.FACE_TOP;
    if( isOpenFace(Block.FACE_RIGHT) && nextBlock.isOpenFace(Block.FACE_LEFT) )
            return Block.FACE_RIGHT;
    if( isOpenFace(Block.FACE_LEFT) && nextBlock.isOpenFace(Block.FACE_RIGHT) )
            return Block.FACE_LEFT;
    // -1 means no facing openings match. Only open faces are compared, not where the two blocks
    // sit.
    return -1;
    }
  
  /*
   * This function sets the indeces of current block
   */
  public void setCellIndex(int iRowIndex, int iColIndex)
  {
      rowIndex = iRowIndex;
      colIndex = iColIndex;
  }

  public void regenerate()
  {
  }
/*
 *  This function rotates the shape of block clockwise
 */
  public void rotateClockWise()
  {
    // calculate the direction index
    int newDirectionIndex=currentDirection;
    switch(blockType)
    {
      case BLOCK_TYPE_I:
        newDirectionIndex = currentDirection==0?1:0;break;
      case BLOCK_TYPE_L: newDirectionIndex = (currentDirection+1)%BLOCK_L_MAX_MODES;break;
      case BLOCK_TYPE_C: newDirectionIndex = (currentDirection+1)%BLOCK_C_MAX_MODES;break;
      case BLOCK_TYPE_T: newDirectionIndex = (currentDirection+1)%BLOCK_T_MAX_MODES;break;
      case BLOCK_TYPE_P: return;
      default:break;
    }
    
    // setTransform keeps the reference pixel fixed and can move the sprite's top-left corner, so
    // the position is saved here and restored afterwards.
    int xTemp = blockSprite.getX();
    int yTemp = blockSprite.getY();
    // Direction maps to transform as 0 none, 1 90, 2 180, 3 270 degrees, and isOpenFace assumes
    // this mapping.
    switch(newDirectionIndex)
    {
      case 0: this.blockSprite.setTransform(Sprite.TRANS_NONE);     break;
      case 1: this.blockSprite.setTransform(Sprite.TRANS_ROT90);  break;      
      case 2: this.blockSprite.setTransform(Sprite.TRANS_ROT180); break;      
      case 3: this.blockSprite.setTransform(Sprite.TRANS_ROT270); break;
      default:
        break;
    }
    
    blockSprite.setPosition(xTemp,yTemp);
    this.currentDirection = newDirectionIndex;
    }

    public void rotateAntiClockWise()
    {
        
    }
    public void setDirection(byte dir)
    {        
    }
     public void paint(Graphics g, OutputStream os)
    {    
        try
      {
            blockSprite.paint(g);
       
      }
      catch (Exception e)
      {
        // A paint failure is only logged with the cell, so one block does not stop the rest from
        // drawing.
        System.out.println("paint exception "+this.rowIndex+" "+this.colIndex);
      }
    }
        public boolean isConnectedToInlet()
        {
            // The inlet side is the right face: any block open on the right counts, whatever its
            // neighbours.
            return this.isOpenFace(Block.FACE_RIGHT);
        }
        public boolean isConnectedToOutlet()
        {
            // The outlet side is the left face.
            return this.isOpenFace(Block.FACE_LEFT);
        }

public void changeImage(){
    int xTemp = blockSprite.getX();
    int yTemp = blockSprite.getY();
    
    try{
        // Switches to the second image of the same type. Margins, direction and cell indices are
        // left unchanged.
        switch(blockType)
      {
          case BLOCK_TYPE_I: 
            blockImg = Image.createImage("/Block_I_2.png");  // 0 degrees
            break;
          case BLOCK_TYPE_L: 
            blockImg = Image.createImage("/Block_L_2.png");  // 0 degrees
            break;
          case BLOCK_TYPE_C: 
            blockImg = Image.createImage("/Block_C_2.png");  // 0 degrees
            break;            
          case BLOCK_TYPE_T: 
            blockImg = Image.createImage("/Block_T_2.png");  // 0 degrees
            break; 
          case BLOCK_TYPE_P: 
            blockImg = Image.createImage("/Block_P_2.png");  // 0 degrees
            break; 
      }
      // Create sprite  
      blockSprite = new Sprite(blockImg);
        // A new sprite starts untransformed at (0,0), so the current direction and the saved
        // position are applied again.
        switch(currentDirection)
        {
          case 0: this.blockSprite.setTransform(Sprite.TRANS_NONE);     break;
          case 1: this.blockSprite.setTransform(Sprite.TRANS_ROT90);  break;      
          case 2: this.blockSprite.setTransform(Sprite.TRANS_ROT180); break;      
          case 3: this.blockSprite.setTransform(Sprite.TRANS_ROT270); break;
          default:
            break;
        }
        blockSprite.setPosition(xTemp,yTemp);
        
    }catch(Exception e){
        e.printStackTrace();
    }
    
    
}
}
