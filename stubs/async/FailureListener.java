// Stand-in for Play services' task listener called with the task's error.
package async;

public interface FailureListener {
    void onFailure(Exception e);
}
