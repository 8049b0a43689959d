// Stand-in for Firebase Messaging's registration call to the messaging service.
package fcm;

public class RegistrationRpc {
}
