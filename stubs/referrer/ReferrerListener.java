// Stand-in for the Play install-referrer listener: told the setup's response code (0 connected,
// 1 blocked, 2 Play Store missing or too old, 3 in progress/closed, 4 no permission).
package referrer;

public interface ReferrerListener {
    void onResult(int responseCode);
}
