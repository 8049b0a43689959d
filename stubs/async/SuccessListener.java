// Stand-in for Play services' task listener called when the task succeeded.
package async;

public interface SuccessListener {
    void onSuccess(ResultFuture task);
}
