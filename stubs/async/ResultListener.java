// Stand-in for Play services' task listener that receives the result.
package async;

public interface ResultListener {
    void onResult(Object result);
}
