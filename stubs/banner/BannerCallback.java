// Stand-in for the ad SDK's banner callback (banner.BannerCallback); the app only creates it.
package banner;

public class BannerCallback {
}
