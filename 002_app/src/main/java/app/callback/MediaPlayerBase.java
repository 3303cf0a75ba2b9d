package app.callback;

/**
 * Base type of the media player control.
 */
public abstract class MediaPlayerBase
{
}
