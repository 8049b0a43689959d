// Stand-in for Play services' App Set id result.
package appsetinfo;

public class AppSetIdInfo {
    public final String id;

    public AppSetIdInfo(String id) {
        this.id = id;
    }
}
