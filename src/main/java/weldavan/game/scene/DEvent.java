package weldavan.game.scene;

public abstract class DEvent {
	//constructor functions
	public DEvent(Object lp)
	{
		// Runs before any subclass field initializers, so overrides must not rely on subclass
		// fields being set.
		DEvent(lp);
		DEvent();
	}
	public DEvent()
	{
		DEvent();
	}
	//called from the constructor with its argument
	public void DEvent(Object lp){}
	//called from the constructors
	public abstract void DEvent();
	public abstract void DrawBitmap();
	public abstract void LDownTaskList();
	@Override
	public void finalize()
	{
		try {
            // Any Throwable from the parent finalizer is swallowed.
            super.finalize();
		}
		catch (Throwable e) {}		
	}
}
