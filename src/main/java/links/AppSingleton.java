package links;

public final class AppSingleton implements d.d.d.g.b_2 {
    public static final AppSingleton INSTANCE = new AppSingleton();

    private AppSingleton() {}
}
