// Stand-in for Google Play services' task API: told a future's result on success.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
