/*
 * Keeps the sprite frames of up to maxCharacter character slots and the state of up to maxPlayer
 * actors placed on a row/column grid. Frames come from sprite sheets cut into equal cells, four
 * per direction, and any earlier frames in a slot are freed first. Each actor slot holds the
 * player type or one of ten enemy types. The query methods scan the slots by type or grid cell to
 * find, count, clear or flag enemies. Both arrays are created lazily by createCharacter and
 * dropped by destroy, and they must exist before any query runs.
 */
package com.dalvevex.arbgameengine;

import android.graphics.Bitmap;

import com.dalvevex.arbstandard.ArbFile;

public class ArbAnimationEnemy extends ArbAnimationGame {

    public ArbAnimationEnemy()
    {
        // Reports creation through AddProcessor; the arrays are not allocated yet.
        ArbGlobalGame.AddProcessor("Create","ArbAnimationEnemy");
    }


    /**
     * Twenty frames for one character, four for each of stander, left, right, up and down, plus
     * the sheet name used for messages. Only the first four columns of a sheet are kept.
     */
    public class TCharacter
    {
        public Bitmap stander0,stander1,stander2,stander3;
        public Bitmap left0,left1,left2,left3;
        public Bitmap right0,right1,right2,right3;
        public Bitmap up0,up1,up2,up3;
        public Bitmap down0,down1,down2,down3;
        public String file;

        /**
         * isMes controls only the create message, and both loaders pass false; recycle sends the
         * destroy message whatever isMes was.
         */
        public TCharacter(String f,boolean isMes)
        {
            file=f;
            if(isMes)ArbGlobalGame.addMesCreate(file);
        }

        public void recycle()
        {
            // Each frame is freed and its field nulled, so the slot no longer points at freed
            // bitmaps.
            ArbGlobalGame.addMesDestroy(file);

            ArbGlobalGame.freeBitmap(this.stander0);
            stander0=null;
            ArbGlobalGame.freeBitmap(this.stander1);
            stander1=null;
            ArbGlobalGame.freeBitmap(this.stander2);
            stander2=null;
            ArbGlobalGame.freeBitmap(this.stander3);
            stander3=null;

            ArbGlobalGame.freeBitmap(this.left0);
            left0=null;
            ArbGlobalGame.freeBitmap(this.left1);
            left1=null;
            ArbGlobalGame.freeBitmap(this.left2);
            left2=null;
            ArbGlobalGame.freeBitmap(this.left3);
            left3=null;


            ArbGlobalGame.freeBitmap(this.right0);
            right0=null;
            ArbGlobalGame.freeBitmap(this.right1);
            right1=null;
            ArbGlobalGame.freeBitmap(this.right2);
            right2=null;
            ArbGlobalGame.freeBitmap(this.right3);
            right3=null;

            ArbGlobalGame.freeBitmap(this.up0);
            up0=null;
            ArbGlobalGame.freeBitmap(this.up1);
            up1=null;
            ArbGlobalGame.freeBitmap(this.up2);
            up2=null;
            ArbGlobalGame.freeBitmap(this.up3);
            up3=null;

            ArbGlobalGame.freeBitmap(this.down0);
            down0=null;
            ArbGlobalGame.freeBitmap(this.down1);
            down1=null;
            ArbGlobalGame.freeBitmap(this.down2);
            down2=null;
            ArbGlobalGame.freeBitmap(this.down3);
            down3=null;
        }
    }


    /**
     * One actor on the grid: its type, its cell, its held key state and its movement flags.
     */
    public class TPlayer
    {
        public ArbAnimationEnemy.TypePlayer type=TypePlayer.None;
        public int row=0;
        public int col=0;
        public int start=25;
        public ArbGlobalGame.StateKey stateKey= ArbGlobalGame.StateKey.None;
        public boolean isMove=false;
        public boolean isDraw=false;
        public int indexMove=0;
        public boolean isLock=false;
        public TPlayer(ArbAnimationEnemy.TypePlayer type)
        {
            this.type=type;
        }
        /**
         * Resets only type and movement. row, col, isDraw and isLock stay, so a cleared slot
         * remains in the array as type None and is skipped by the enemy queries.
         */
        public void clear()
        {
            this.type=TypePlayer.None;
            this.indexMove=0;
            this.isMove=false;
        }
    }


    /**
     * Enemy0 to Enemy9 are the ten enemy kinds. The four enemy queries list all ten by name, so a
     * new kind must be added there too.
     */
    public enum TypePlayer
    {
        None,
        Player,
        Enemy0,
        Enemy1,
        Enemy2,
        Enemy3,
        Enemy4,
        Enemy5,
        Enemy6,
        Enemy7,
        Enemy8,
        Enemy9
    }

    public TCharacter[] character;
    public TPlayer[] player;
    /**
     * Read only when the arrays are first built; a new value takes effect after destroy and the
     * next createCharacter.
     */
    public static int maxCharacter=100;
    public static int maxPlayer=100;


    /**
     * Allocates each array only when it is null, so repeat calls keep existing slots; the slots
     * themselves start null.
     */
    public void createCharacter()
    {
        try
        {
            if (character == null)
            {
                character = new TCharacter[ maxCharacter];
                ArbGlobalGame.AddProcessor("Create", "Character");
            }
            if (player == null)
            {
                player = new TPlayer[ maxPlayer];
                ArbGlobalGame.AddProcessor("Create", "Player");
            }

        }
        catch(Exception ex)
        {
            ArbGlobalGame.Error(ArbMessageGame.Error0106, ex);
        }
    }

    public void startMath()
    {
        // The arrays are made before the parent class starts.
        createCharacter();
        super.startMath();
        ArbGlobalGame.AddProcessor("Start","ArbAnimationEnemy");
    }

    // The sheet is a single row of standing frames, one per column
    public void loadStander(int characterID, String file, int colCount)
    {
        createCharacter();
        try
        {
            // A missing drawable leaves the slot untouched.
            int id= ArbFile.getDrawableID(ArbGlobalGame.act,file);
            if(id>0)
            {
                Bitmap bmpHold= ArbDrawGame.getFileBitmap(file);
                int h=bmpHold.getHeight();
                // Integer division: a 130 px wide sheet with 4 columns gives 32 px frames, and the
                // last 2 px are unused. A colCount of 0 throws and lands in the catch.
                int w=bmpHold.getWidth()/colCount;
                // The old frames are freed before the slot is replaced, so reloading the same ID
                // does not leave the old set allocated.
                if(character[characterID]!=null)character[characterID].recycle();
                character[characterID]=new TCharacter(file,false);
                for(int col=0;col<colCount;col++)
                {
                    // Columns past index 3 are cut but not stored in any field.
                    Bitmap bmp=Bitmap.createBitmap(bmpHold,col*w,0,w,h);
                    if(col==0)character[characterID].stander0=bmp;
                    else if(col==1)character[characterID].stander1=bmp;
                    else if(col==2)character[characterID].stander2=bmp;
                    else if(col==3)character[characterID].stander3=bmp;
                }
                // The full sheet is freed once its frames are cut.
                ArbGlobalGame.freeBitmap(bmpHold);
            }
        }
        catch(Exception ex)
        {
            ArbGlobalGame.Error(ArbMessageGame.Error0114, ex);
        }
    }
    // The sheet has five rows: stand, left, right, up, down
    public void loadCharacter(int characterID,String file,int colCount)
    {
        createCharacter();
        try
        {
            int id= ArbFile.getDrawableID(ArbGlobalGame.act,file);
            if(id>0)
            {
                Bitmap bmpHold= ArbDrawGame.getFileBitmap(file);
                // Worked example: a 128 × 160 sheet with colCount 4 gives 32 × 32 cells; row 2,
                // col 1 is cut at x 32, y 64 and becomes right1.
                int h=bmpHold.getHeight()/5;
                int w=bmpHold.getWidth()/colCount;
                if(character[characterID]!=null)character[characterID].recycle();
                character[characterID]=new TCharacter(file,false);
                for(int row=0;row<5;row++)
                {
                    for(int col=0;col<colCount;col++)
                    {
                        Bitmap bmp=Bitmap.createBitmap(bmpHold,col*w,row*h,w,h);
                        if(row==0)
                        {
                            if(col==0)character[characterID].stander0=bmp;
                            else if(col==1)character[characterID].stander1=bmp;
                            else if(col==2)character[characterID].stander2=bmp;
                            else if(col==3)character[characterID].stander3=bmp;
                        }
                        else if(row==1)
                        {
                            if(col==0)character[characterID].left0=bmp;
                            else if(col==1)character[characterID].left1=bmp;
                            else if(col==2)character[characterID].left2=bmp;
                            else if(col==3)character[characterID].left3=bmp;
                        }
                        else if(row==2)
                        {
                            if(col==0)character[characterID].right0=bmp;
                            else if(col==1)character[characterID].right1=bmp;
                            else if(col==2)character[characterID].right2=bmp;
                            else if(col==3)character[characterID].right3=bmp;
                        }
                        else if(row==3)
                        {
                            if(col==0)character[characterID].up0=bmp;
                            else if(col==1)character[characterID].up1=bmp;
                            else if(col==2)character[characterID].up2=bmp;
                            else if(col==3)character[characterID].up3=bmp;
                        }
                        else if(row==4)
                        {
                            if(col==0)character[characterID].down0=bmp;
                            else if(col==1)character[characterID].down1=bmp;
                            else if(col==2)character[characterID].down2=bmp;
                            else if(col==3)character[characterID].down3=bmp;
                        }
                    }
                }
                ArbGlobalGame.freeBitmap(bmpHold);
            }
         }
         catch(Exception ex)
         {
            ArbGlobalGame.Error(ArbMessageGame.Error0115, ex);
         }
    }


    public int indexPlayer()
    {
        // Shortcut for the first slot of type Player.
        return indexPlayer(TypePlayer.Player);
    }
    public int indexPlayer(TypePlayer typePlayer)
    {
        // Returns the lowest slot with the given type, or -1 if there is none. Passing None finds
        // the first cleared, non-null slot.
        int result=-1;
        for(int i=0;i<player.length;i++)if(player[i]!=null && player[i].type==typePlayer)
        {
            result=i;
            break;
        }
        return result;
    }

    public boolean checkDeathPlayer(int row,int col)
    {
        // True when any slot at this cell holds one of the ten enemy types; a Player slot at the
        // cell does not count.
        boolean result=false;
        for(int i=0;i<player.length;i++)
        {
            if(player[i]!=null && player[i].row==row && player[i].col==col)
            {
                if(player[i].type==TypePlayer.Enemy0 || player[i].type==TypePlayer.Enemy1 || player[i].type==TypePlayer.Enemy2 || player[i].type==TypePlayer.Enemy3 || player[i].type==TypePlayer.Enemy4 ||
                        player[i].type==TypePlayer.Enemy5 || player[i].type==TypePlayer.Enemy6 || player[i].type==TypePlayer.Enemy7 ||player[i].type==TypePlayer.Enemy8 || player[i].type==TypePlayer.Enemy9)
                {
                    result=true;
                    break;
                }
            }
        }
        return result;
    }

    public int indexEnemy(int row,int col)
    {
        // Lowest index of an enemy at the cell, or -1.
        int result=-1;
        for(int i=0;i<player.length;i++)
        {
            if(player[i]!=null && player[i].row==row && player[i].col==col)
            {
                if(player[i].type==TypePlayer.Enemy0 || player[i].type==TypePlayer.Enemy1|| player[i].type==TypePlayer.Enemy2|| player[i].type==TypePlayer.Enemy3|| player[i].type==TypePlayer.Enemy4||
                        player[i].type==TypePlayer.Enemy5|| player[i].type==TypePlayer.Enemy6|| player[i].type==TypePlayer.Enemy7||player[i].type==TypePlayer.Enemy8|| player[i].type==TypePlayer.Enemy9)
                {
                    result=i;
                    break;
                }
            }
        }
        return result;
    }

    public int clearEnemy(int row,int col)
    {
        // Clears every enemy at the cell and counts them: two enemies stacked on row 3, col 4
        // return 2, and both become None.
        int result=0;
        for(int i=0;i<player.length;i++)
        {
            if(player[i]!=null && player[i].row==row && player[i].col==col)
            {
                if(player[i].type==TypePlayer.Enemy0 || player[i].type==TypePlayer.Enemy1|| player[i].type==TypePlayer.Enemy2|| player[i].type==TypePlayer.Enemy3|| player[i].type==TypePlayer.Enemy4||
                        player[i].type==TypePlayer.Enemy5|| player[i].type==TypePlayer.Enemy6|| player[i].type==TypePlayer.Enemy7||player[i].type==TypePlayer.Enemy8|| player[i].type==TypePlayer.Enemy9)
                {
                    result++;
                    player[i].clear();
                }
            }
        }
        return result;
    }

    public int drawEnemy()
    {
        int result=0;
        // Sets isDraw on every enemy slot, wherever it is; non-enemy slots are left as they are.
        for(int i=0;i<player.length;i++)
        {
            if(player[i]!=null)
            {
                if(player[i].type==TypePlayer.Enemy0 || player[i].type==TypePlayer.Enemy1|| player[i].type==TypePlayer.Enemy2|| player[i].type==TypePlayer.Enemy3|| player[i].type==TypePlayer.Enemy4||
                        player[i].type==TypePlayer.Enemy5|| player[i].type==TypePlayer.Enemy6|| player[i].type==TypePlayer.Enemy7||player[i].type==TypePlayer.Enemy8|| player[i].type==TypePlayer.Enemy9)
                {
                    player[i].isDraw=true;
                }
            }
        }
        return result;
    }

    public void destroy() {
        // The parent is destroyed first, then each loaded character is recycled and both arrays
        // are dropped; a later load or startMath rebuilds them empty.
        super.destroy();
        ArbGlobalGame.AddProcessor("Destroy","ArbAnimationEnemy");
        try
        {
            for(int i=0;i<character.length;i++)if(character[i]!=null)character[i].recycle();
            character=null;
            player=null;
        }
        catch(Exception ex)
        {
            ArbGlobalGame.Error(ArbMessageGame.Error0077, ex);
        }
    }
}
