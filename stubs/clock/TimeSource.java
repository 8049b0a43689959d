// Stand-in for Google's transport clock.
package clock;

public interface TimeSource {
    long getTime();
}
