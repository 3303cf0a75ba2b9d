package ui.widgets;

import app.callback.IntHandler;
import app.music.MediaPlayerControl;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The music player on the home screen: "title - artist" of the track and whether it plays,
 * read again each time the player tells a change.
 */
public class MusicWidget implements Widget, IntHandler
{
	private MediaPlayerControl player;
	private int x;
	private int y;
	private int width;
	private int height;
	private Vector lines = new Vector();

	public MusicWidget(MediaPlayerControl player, int x, int y, int width, int height)
	{
		this.player = player;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		accept(0);
	}

	public void accept(int type)
	{
		Vector read = new Vector();
		read.addElement(player.getTitle() + " - " + player.getArtist());
		read.addElement(player.isPlaying() ? "Playing" : "Paused");
		lines = read;
	}

	/**
	 * The lines the widget paints.
	 */
	public Vector getLines()
	{
		return lines;
	}

	public void paint(Graphics g)
	{
		ListWidget.paintLines(g, lines, x, y, width, height);
	}

	public void dispose()
	{
		player.removeListener(this);
	}
}
