package weldavan.game.scene;

public abstract class Scene {
	//constructor functions
	public Scene(Object argument)
	{
		// Runs before any subclass field initializers, so overrides must not rely on subclass
		// fields being set.
		setArgument(argument);
		init();
	}
	public Scene()
	{
		// This form never calls setArgument, so init runs without an argument.
		init();
	}
	//called from the constructor with its argument
	public void setArgument(Object argument){}
	//called from the constructors
	public abstract void init();
	public abstract void update();
	public abstract void dispose();
	@Override
	public void finalize()
	{
		// Errors from the parent finalizer never reach the caller.
		try {
            // Any Throwable from the parent finalizer is swallowed.
            super.finalize();
		}
		catch (Throwable e) {}		
	}
}
