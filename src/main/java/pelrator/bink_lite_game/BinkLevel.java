/*
 * Holds one level's grid size and its string of color letters.
 */
package pelrator.bink_lite_game;

public class BinkLevel{
	public int width;
	public int height;
	public String colors;
	
	BinkLevel(int w, int h, String c){
		width=w;
		height=h;
		colors=c;
	}
	
	
}
