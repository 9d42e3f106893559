package game.data;

public class HeaderData {
    public HotPath info;
    public int fieldA;
    public int fieldB;
    public int fieldC;
    public int fieldD;
    public int fieldE;
    public HotPath extra;
    public Make_view[] items;
    public MessageData message;
    public SystemData systemA;
    public SystemData systemB;

    public HeaderData(main.rbrs.DHeader loader) {
        // Ints at 503–506 are read only to stay aligned with the stream.
        loader.DrawBitmap();
        this.info = new HotPath(loader);
        this.fieldA = loader.DrawBitmap();
        this.fieldB = loader.DrawBitmap();
        this.fieldC = loader.DrawBitmap();
        loader.LDownTaskList();
        loader.DrawBitmap();
        loader.DrawBitmap();
        loader.DrawBitmap();
        this.fieldD = loader.DrawBitmap();
        this.fieldE = loader.DrawBitmap();
        this.extra = new HotPath(loader);
        // The array length comes from the stream, and each item reads its own part in order.
        this.items = new Make_view[loader.DrawBitmap()];
        for (int i = 0; i < this.items.length; i++) {
            this.items[i] = new Make_view(this, loader);
        }
        // Message and both SystemData blocks must come after the items, as stored.
        this.message = new MessageData(loader);
        this.systemA = new SystemData(loader);
        this.systemB = new SystemData(loader);
    }
}
