/*
 * Reads one shop item record in stream order. It covers position, extra text, effect type, price,
 * name, image with border and grey layer, flower icon offset, buy button, sold-out and fixed
 * images. After these come the purchase flags, linked ids and a count-prefixed list of variable
 * operations. Each nested TextStyle, ScreenArea, ResourceName and ButtonPlacement reads its own
 * record from the same reader, so their order fixes every later offset.
 */
package game.data;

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


	public NewMallItem(main.rbrs.ByteReader reader){
		// The leading int is read and dropped before the id, as in the other records parsed from
		// this stream.
		reader.nextInt();
		id=reader.nextInt();
		x=reader.nextInt();
		y=reader.nextInt();
		extraText=reader.readString();
		extraTextStyle=new TextStyle(reader);
		extraTextX=reader.nextInt();
		extraTextY = reader.nextInt();
		effectType = reader.nextInt();
		price = reader.nextInt();
		priceStyle = new TextStyle(reader);
		priceX = reader.nextInt();
		priceY = reader.nextInt();
		name = reader.readString();

		nameStyle = new TextStyle(reader);
		nameArea = new ScreenArea(reader);
		image = new ResourceName(reader);

		width = reader.nextInt();
		height = reader.nextInt();
		border = new ResourceName(reader);
		borderX=reader.nextInt();
		borderY = reader.nextInt();
		borderWidth = reader.nextInt();
		borderHeight = reader.nextInt();

		greyLayer = new ResourceName(reader);
		greyLayerX=reader.nextInt();
		greyLayerY=reader.nextInt();
		greyLayerWidth = reader.nextInt();
		greyLayerHeight = reader.nextInt();
		flowerIconX = reader.nextInt();
		flowerIconY = reader.nextInt();
		buyButton=new ButtonPlacement(reader);
		soldOutImage = new ResourceName(reader);
		fixedImage = new ResourceName(reader);
		// readBoolean() on the reader yields a boolean, while nextInt() yields an int and
		// readString() a String.
		repeatable=reader.readBoolean();
		displayMode = reader.nextInt();


		// These two flags between displayMode and linkedItemIds are read only to keep the stream
		// aligned; dropping either read would shift linkedItemIds and every later value.
		reader.readBoolean();
		reader.readBoolean();
		linkedItemIds = reader.readString();
		// The count sizes variableOperations. Zero leaves an empty array, and the item's record
		// ends after the last operation is read.
		int count = reader.nextInt();
		variableOperations = new VariableOperation[count];
		for(int i =0;i<count;i++){
			variableOperations[i] = new VariableOperation(reader);
		}
	}
}
