package game.data;

/**
 * Reads one record from a sequential reader; every field is filled by a read call in a fixed
 * order, so the order of these assignments is the file format.
 */
public class NewMallItem {
	public int id;
	public int x;
	public int y;
	public String extraText;
	public TextStyle extraTextStyle;

	public int extraTextX;
	public int extraTextY;
	public int effectType;
	public int price;
	public TextStyle priceStyle;

	public int priceX;
	public int priceY;
	public String name;
	public TextStyle nameStyle;
	public ScreenArea nameArea;
	public ResourceName image;

	public int width;
	public int height;
	public ResourceName border;
	public int borderX;
	public int borderY;
	public int borderWidth;
	public int borderHeight;
	public ResourceName greyLayer;

	public int greyLayerX;
	public int greyLayerY;
	public int greyLayerWidth;
	public int greyLayerHeight;
	public int flowerIconX;
	public int flowerIconY;
	public ButtonPlacement buyButton;
	public ResourceName soldOutImage;
	public ResourceName fixedImage;
	public boolean repeatable;
	public int displayMode;
	public String linkedItemIds;
	public VariableOperation[] variableOperations;


	public NewMallItem(main.rbrs.DHeader reader){
		// The first value is read and dropped; skipping it shifts every later field.
		reader.DrawBitmap();
		id=reader.DrawBitmap();
		x=reader.DrawBitmap();
		y=reader.DrawBitmap();
		extraText=reader.DSystem();
		extraTextStyle=new TextStyle(reader);
		extraTextX=reader.DrawBitmap();
		extraTextY = reader.DrawBitmap();
		effectType = reader.DrawBitmap();
		price = reader.DrawBitmap();
		priceStyle = new TextStyle(reader);
		priceX = reader.DrawBitmap();
		priceY = reader.DrawBitmap();
		name = reader.DSystem();

		nameStyle = new TextStyle(reader);
		nameArea = new ScreenArea(reader);
		image = new ResourceName(reader);

		width = reader.DrawBitmap();
		height = reader.DrawBitmap();
		border = new ResourceName(reader);
		borderX=reader.DrawBitmap();
		borderY = reader.DrawBitmap();
		borderWidth = reader.DrawBitmap();
		borderHeight = reader.DrawBitmap();

		greyLayer = new ResourceName(reader);
		greyLayerX=reader.DrawBitmap();
		greyLayerY=reader.DrawBitmap();
		greyLayerWidth = reader.DrawBitmap();
		greyLayerHeight = reader.DrawBitmap();
		flowerIconX = reader.DrawBitmap();
		flowerIconY = reader.DrawBitmap();
		buyButton=new ButtonPlacement(reader);
		soldOutImage = new ResourceName(reader);
		fixedImage = new ResourceName(reader);
		// LDownTaskList() on the reader yields a boolean, while DrawBitmap() yields an int and
		// DSystem() a String.
		repeatable=reader.LDownTaskList();
		displayMode = reader.DrawBitmap();


		// Two boolean values are read and discarded to stay aligned with the stream.
		reader.LDownTaskList();
		reader.LDownTaskList();
		linkedItemIds = reader.DSystem();
		// A count prefix sizes the array; zero gives an empty array, a negative count throws when
		// the array is allocated.
		int count = reader.DrawBitmap();
		variableOperations = new VariableOperation[count];
		for(int i =0;i<count;i++){
			variableOperations[i] = new VariableOperation(reader);
		}
	}
}
