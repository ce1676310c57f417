/*
 * Wraps each backend call of the app as a static method that sends a POST request through
 * AndroidNetworking and reports the outcome asynchronously to a PostTaskListener. Most requests
 * carry one form field holding text encrypted by AndroidAESCipher. That text is either a bare
 * string or Gson JSON built by one of the private wrapper classes at the bottom. Most response
 * handlers treat a null body, or one containing the marker text Error3141592, as failure, and
 * treat anything else as success or as JSON to parse. Methods that need the current user read it
 * from UserItem.getUser() and fail at once when it is null. No state is kept between calls, so
 * they can be made in any order.
 */
package com.app.poemify.cloud;

import com.android.billingclient.api.Purchase;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.PoemItem;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;
import com.google.gson.Gson;

/**
 * Every request below is built the same way: a POST with tag "uex" and Priority.HIGH, with the
 * body read back as a plain String. Sharing one tag lets all in-flight calls be cancelled together
 * through AndroidNetworking's cancel-by-tag.
 */
public class CloudManager {

	// UTILITIES
	public static void hasPurchased(final PostTaskListener<Boolean> callback){

		// Asks the backend whether the current user has bought access. Without a current user
		// there is nothing to look up, so the callback gets false synchronously and no request is
		// sent.
		UserItem user = UserItem.getUser();

		if (user == null){
			callback.onPostTask(false);
			return;
		}

		// Only the user ID string is encrypted here, not a JSON object, even though it travels in
		// the field named encryptedJson.
		String encryptedJson = AndroidAESCipher.encrypt(user.getUserID());
		AndroidNetworking.post("https://backend.example/poemify/billing/has_purchased.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("hasPurchased response: " + response);

						boolean purchased = false;

						// Only the exact body true counts. A body of TRUE, true with trailing
						// whitespace, the error marker or an empty string all leave purchased
						// false.
						if (response != null && response.equals("true")){
							purchased = true;
						}

						callback.onPostTask(purchased);
					}
					@Override
					public void onError(ANError error) {
						// A network or HTTP error is reported as not purchased, so callers cannot
						// tell a failed check from a negative answer.
						callback.onPostTask(false);
						CloudMain.printError(error, "hasPurchased");
						error.printStackTrace();
					}
				});
	}

	/**
	 * Fire-and-forget: the caller must pass an already encrypted payload, and neither success nor
	 * failure reaches the caller, only the log.
	 */
	public static void addRating(String encryptedJson){
		Print.e("addRating");

		AndroidNetworking.post("https://backend.example/poemify/ratings/add_rating.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("addRating response: " + response);

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "addRating");
						error.printStackTrace();
					}
				});

	}

	/**
	 * @param userID "" if not available
	 */
	public static void watchAdReward(String userID, PostTaskListener<Boolean> callback) {
		// Requests the credits granted for watching an ad, keyed by the encrypted user ID.
		Print.e("watchAdReward");

		// A null ID is replaced by the empty string so the cipher gets a non-null value; the
		// request is still sent without a known user.
		if (userID == null){
			userID = "";
		}

		String encryptedJson = AndroidAESCipher.encrypt(userID);
		AndroidNetworking.post("https://backend.example/poemify/credits/on_watch_ad_credits.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("watchAdReward response: " + response);

						// Success here means only the absence of failure: any non-null body
						// without the marker, including an empty one, reports true.
						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(false);
						} else {
							callback.onPostTask(true);
						}

					}
					@Override
					public void onError(ANError error) {
						callback.onPostTask(false);
						CloudMain.printError(error, "watchAdReward");
						error.printStackTrace();
					}
				});

	}
	
	/**
	 * Sends the billing library's purchase details for server-side confirmation and hands the raw
	 * response text back. The body is not interpreted, so a reply holding the error marker still
	 * arrives as a non-null string that the caller must check.
	 */
	public static void confirmSubscription(Purchase purchase, PostTaskListener<String> callback) {
		Print.e("confirmSubscription");

		// With no current user the callback gets null synchronously and the purchase is not sent.
		if (UserItem.getUser() == null){
			callback.onPostTask(null);
			return;
		}

		String purchaseID = purchase.getOrderId();
		// Only the first product ID is sent; the purchase must list at least one product or get(0)
		// throws IndexOutOfBoundsException.
		String productID = purchase.getProducts().get(0);
		String serverVerificationData = purchase.getOriginalJson();
		// Purchase time in milliseconds since the epoch, as the billing library reports it; kept
		// as a long so Gson writes it as a JSON number.
		long transactionDate = purchase.getPurchaseTime();
		String purchaseToken = purchase.getPurchaseToken();
		String userID = UserItem.getUser().getUserID();

		// Arguments are positional and their order differs from the field order. purchaseToken
		// comes sixth, after transactionDate, and the source label google_play comes last.
		String json = new ConFirmSubEntity(userID, purchaseID, productID, serverVerificationData, transactionDate, purchaseToken, "google_play").getJson();
		String encryptedJson = AndroidAESCipher.encrypt(json);

		Print.e("encryptedJson: " + encryptedJson);

		AndroidNetworking.post("https://backend.example/poemify/billing/confirm_subscription.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("confirmSubscription response: " + response);

						if (response != null){
							callback.onPostTask(response);
						} else {
							callback.onPostTask(null);
						}

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "confirmSubscription");
						callback.onPostTask(null);
						error.printStackTrace();
					}
				});
	}

	/**
	 *
	 * @param verificationCode code to check
	 * @param email e-mail being verified
	 * @param userID "" if not available
	 */
	public static void checkVerificationCode(String verificationCode, String email, String userID, PostTaskListener<Boolean> callback){
		// Submits the code for the given email; the server's answer is reduced to true or false by
		// the same marker test used elsewhere.
		Print.e("checkVerificationCode");

		// An absent user ID is sent as the empty string, so the JSON keeps a userID key instead of
		// Gson dropping a null field.
		if (userID == null){
			userID = "";
		}

		// Email, code and user ID are wrapped into one JSON object before encryption, unlike the
		// single-string payloads above.
		String encryptedJson = VerifyEmailEncrypter.encrypt(email, verificationCode, userID);

		AndroidNetworking.post("https://backend.example/poemify/users/verify_email.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("checkVerificationCode response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(false);
						} else {
							callback.onPostTask(true);
						}

					}
					@Override
					public void onError(ANError error) {
						callback.onPostTask(false);
						CloudMain.printError(error, "checkVerificationCode");
						error.printStackTrace();
					}
				});

	}

	/**
	 * Asks the backend to issue a code for the email. The encrypted email goes in a field named
	 * encryptedEmail, not encryptedJson, so this endpoint reads a different parameter.
	 */
	public static void getVerificationCode(String email, PostTaskListener<Boolean> callback){

		String encryptedEmail = AndroidAESCipher.encrypt(email);

		AndroidNetworking.post("https://backend.example/poemify/users/get_verification_code.php")
				.addBodyParameter("encryptedEmail", encryptedEmail)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("getVerificationCode response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(false);
						} else {
							callback.onPostTask(true);
						}

					}
					@Override
					public void onError(ANError error) {
						callback.onPostTask(false);
						CloudMain.printError(error, "getVerificationCode");
						error.printStackTrace();
					}
				});

	}

	/**
	 * Gets the Daily Premiums credit reward
	 */
	public static void getDailyPremiumCredits(PostTaskListener<Boolean> callback){
		// Claims the daily credit reward for the current user; a null user gives false without a
		// request.
		Print.e("getDailyPremiumCredits");

		UserItem userItem = UserItem.getUser();
		if (userItem == null){
			callback.onPostTask(false);
			return;
		}

		// The payload pairs the user ID with the date string from Utils.getDayMonthYear(), under
		// the JSON keys userID and todayDate.
		String encryptedJson = DailyCreditsEncrypter.encrypt(userItem.getUserID(), Utils.getDayMonthYear());

		AndroidNetworking.post("https://backend.example/poemify/promo/get_daily_credits.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("getDailyPremiumCredits response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(false);
						} else {
							callback.onPostTask(true);
						}
					}
					@Override
					public void onError(ANError error) {
						callback.onPostTask(false);
						CloudMain.printError(error, "getDailyPremiumCredits");
						error.printStackTrace();
					}
				});

	}

	/**
	 * Gets the poet of event premiums credits reward
	 */
	public static void getPoetEventPremiumsCredits(String poetName, String poetDate, PostTaskListener<Boolean> callback){
		Print.e("getPoetEventPremiumsCredits");

		// A null user gives false synchronously, before the date is touched or anything is
		// encrypted.
		UserItem userItem = UserItem.getUser();
		if (userItem == null){
			callback.onPostTask(false);
			return;
		}

		// The year is appended after a slash, so a poetDate of X becomes X/Y, where Y is
		// Utils.getThisYear(). A null poetDate becomes the text null followed by the slash and
		// year, since Java string concatenation renders null that way.
		poetDate += "/" + Utils.getThisYear();

		String encryptedJson = PoetEventEncrypter.encrypt(userItem.getUserID(), poetName, poetDate);

		AndroidNetworking.post("https://backend.example/poemify/promo/get_poet_event_credits.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("getPoetEventPremiumsCredits response: " + response);

						// Same success rule as the other reward calls, written as one expression:
						// the body must be non-null and free of the marker.
						callback.onPostTask(response != null && !response.contains("Error3141592"));
					}
					@Override
					public void onError(ANError error) {
						callback.onPostTask(false);
						CloudMain.printError(error, "getPoetEventPremiumsCredits");
						error.printStackTrace();
					}
				});

	}

	/**
	 * Sends message to contact us cloud module
	 */
	public static void contactUs(String email, String message, PostTaskListener<Boolean> callback){
		Print.e("setPromoReward");

		// Sends a support message together with the whole current user record; a null user gives
		// false without a request.
		UserItem userItem = UserItem.getUser();
		if (userItem == null){
			callback.onPostTask(false);
			return;
		}

		// ContactEncrypter nests the full UserItem as a JSON object next to email, message and a
		// fixed app version label.
		String encryptedJson = ContactEncrypter.encrypt(userItem, email, message);

		AndroidNetworking.post("https://backend.example/poemify/contact/contact_us.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("setPromoReward response: " + response);

						callback.onPostTask(response != null && !response.contains("Error3141592"));
					}
					@Override
					public void onError(ANError error) {
						callback.onPostTask(false);
						CloudMain.printError(error, "setPromoReward");
						error.printStackTrace();
					}
				});

	}

	/**
	 * Sends promocode to cloud module
	 */
	public static void setPromoReward(MainActivity activity, String promoCode){
		Print.e("setPromoReward");

		// Submits a promo code for the current user. There is no callback, so a null user simply
		// ends the call with nothing reported.
		UserItem userItem = UserItem.getUser();
		if (userItem == null){
			return;
		}

		String encryptedJson = PromoRewardEncrypter.encrypt(userItem, promoCode);

		AndroidNetworking.post("https://backend.example/poemify/promo/set_promo_reward.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("setPromoReward response: " + response);

						// Any answer, even one carrying the error marker, stores promocodechecked
						// as 1 in FastStorage. A transport error stores nothing, leaving the flag
						// unset. The activity is held by this listener until the response arrives.
						FastStorage.save(activity, "promocodechecked", 1);
					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "setPromoReward");
						error.printStackTrace();
					}
				});

	}

	/**
	 * Retrieves promocode from cloud module
	 */
	public static void getPromoCode(UserItem item, PostTaskListener<String> callback){
		Print.e("getPromoCode");

		// Fetches the promo code for the given user, using that user's own encrypted JSON as the
		// request body; item must be non-null.
		String encryptedJson = item.getEncryptedJson();

		AndroidNetworking.post("https://backend.example/poemify/promo/get_promo_code.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("getPromoCode response: " + response);

						// The promo code is the raw response body; a null body or the marker gives
						// null.
						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(null);
						} else {
							callback.onPostTask(response);
						}

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "getPromoCode");
						callback.onPostTask(null);
						error.printStackTrace();
					}
				});

	}

	// USER GETS AND UPDATES

	public static void getUserWithEmail(String email, PostTaskListener<UserItem> callback){
		Print.e("getUserWithEmail");

		// Looks up a user by email; the encrypted email is sent in the encryptedEmail field, and a
		// successful body is parsed by UserItem.getFromJson.
		String encryptedEmail = AndroidAESCipher.encrypt(email);

		AndroidNetworking.post("https://backend.example/poemify/users/get_user_with_email.php")
				.addBodyParameter("encryptedEmail", encryptedEmail)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("getUserWithEmail response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(null);
						} else {
							// Only null and the marker are filtered out; any other body is handed
							// to the JSON parser as it is.
							UserItem user = UserItem.getFromJson(response);
							callback.onPostTask(user);
						}

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "getUserWithEmail");
						callback.onPostTask(null);
						error.printStackTrace();
					}
				});

	}

	/**
	 * Reloads a user from the server using item's encrypted JSON. The result is a new UserItem
	 * built from the response, not the object passed in.
	 */
	public static void getUser(UserItem item, PostTaskListener<UserItem> callback){
		Print.e("getUser");

		String encryptedJson = item.getEncryptedJson();

		AndroidNetworking.post("https://backend.example/poemify/users/get_user.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("getUser response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(null);
						} else {
							UserItem user = UserItem.getFromJson(response);
							callback.onPostTask(user);
						}

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "getUser");
						callback.onPostTask(null);
						error.printStackTrace();
					}
				});

	}

	/**
	 * Pushes item's current state to the server; true means a non-null reply without the marker.
	 */
	public static void updateUser(UserItem item, PostTaskListener<Boolean> callback){
		Print.e("updateUser");

		String encryptedJson = item.getEncryptedJson();

		AndroidNetworking.post("https://backend.example/poemify/users/update_user.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("updateUser response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(false);
						} else {
							callback.onPostTask(true);
						}

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "updateUser");
						callback.onPostTask(false);
						error.printStackTrace();
					}
				});

	}

	/**
	 * Creates a new user on the server. The request has no body parameters, and the new user's
	 * data comes back as JSON.
	 */
	public static void signUpUser(PostTaskListener<UserItem> callback){
		Print.e("signUpUser");

		AndroidNetworking.post("https://backend.example/poemify/users/sign_up_user.php")
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("signUpUser response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(null);
						} else {
							UserItem user = UserItem.getFromJson(response);
							callback.onPostTask(user);
						}

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "signUpUser");
						callback.onPostTask(null);
						error.printStackTrace();
					}
				});

	}

	// POEM GENERATION
	/**
	 *
	 * @param themeText theme to write about
	 * @param promptText prompt language
	 */
	public static void getExtendedPoem(String userID, String themeText, String promptText, PostTaskListener<PoemItem.PoemOnlineResponse> callback){
		Print.e("getExtendedPoem");

		// Extended and enhanced poem requests send the same payload built by PoemEnhanceEncrypter
		// and differ only in endpoint. themeText becomes the JSON key text, and promptText becomes
		// languagePrompt.
		String encryptedJson = PoemEnhanceEncrypter.encrypt(userID, themeText, promptText);

		AndroidNetworking.post("https://backend.example/poemify/poems/get_extended_v1.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("getExtendedPoem response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(null);
						} else {
							// A successful body is parsed into a PoemOnlineResponse; any failure
							// sends null to the callback instead.
							PoemItem.PoemOnlineResponse poemResponse = PoemItem.PoemOnlineResponse.getFromJson(response);
							callback.onPostTask(poemResponse);
						}

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "getExtendedPoem");
						callback.onPostTask(null);
						error.printStackTrace();
					}
				});

	}

	/**
	 *
	 * @param themeText theme to write about
	 * @param promptText prompt language
	 */
	public static void getEnhancedPoem(String userID, String themeText, String promptText, PostTaskListener<PoemItem.PoemOnlineResponse> callback){
		Print.e("getEnhancedPoem");

		// Same payload shape as getExtendedPoem, sent to the enhanced endpoint.
		String encryptedJson = PoemEnhanceEncrypter.encrypt(userID, themeText, promptText);

		AndroidNetworking.post("https://backend.example/poemify/poems/get_enhanced_v1.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("getEnhancedPoem response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(null);
						} else {
							PoemItem.PoemOnlineResponse poemResponse = PoemItem.PoemOnlineResponse.getFromJson(response);
							callback.onPostTask(poemResponse);
						}

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "getEnhancedPoem");
						callback.onPostTask(null);
						error.printStackTrace();
					}
				});

	}

	/**
	 *
	 * @param themeText theme to write about
	 * @param promptText prompt language
	 */
	public static void getPoem(String userID, String themeText, String promptText, int poet, int poetryStyle, int occurrences, PostTaskListener<PoemItem.PoemOnlineResponse> callback){
		Print.e("getPoem");

		// poet, poetryStyle and occurrences travel as JSON numbers alongside the user ID, theme
		// and prompt texts.
		String encryptedJson = PoemEncrypter.encrypt(userID, themeText, promptText, poet, poetryStyle, occurrences);

		AndroidNetworking.post("https://backend.example/poemify/poems/get_poem_v1.php")
				.addBodyParameter("encryptedJson", encryptedJson)
				.setTag("uex")
				.setPriority(Priority.HIGH)
				.build()
				.getAsString(new StringRequestListener() {
					@Override
					public void onResponse(String response) {
						Print.e("getPoem response: " + response);

						if (response == null || response.contains("Error3141592")){
							callback.onPostTask(null);
						} else {
							PoemItem.PoemOnlineResponse poemResponse = PoemItem.PoemOnlineResponse.getFromJson(response);
							callback.onPostTask(poemResponse);
						}

					}
					@Override
					public void onError(ANError error) {
						CloudMain.printError(error, "getPoem");
						callback.onPostTask(null);
						error.printStackTrace();
					}
				});

	}


	// JSON  WRAPPER CLASSES
	private static class ConFirmSubEntity {

		/**
		 * Gson serializes these fields by name, so each field name is a JSON key the server reads;
		 * renaming one changes the request format.
		 */
		String userID;
		String purchaseToken;
		String purchaseID;
		String productID;
		String serverVerificationData;
		long transactionDate;
		String source;

		/**
		 * Parameters come in a different order from the fields and each is assigned by name, so
		 * only the argument order at the call site matters.
		 */
		public ConFirmSubEntity(String userID, String purchaseID, String productID, String serverVerificationData, long transactionDate, String purchaseToken, String source) {
			this.userID = userID;
			this.purchaseToken = purchaseToken;
			this.purchaseID = purchaseID;
			this.productID = productID;
			this.serverVerificationData = serverVerificationData;
			this.transactionDate = transactionDate;
			this.source = source;
		}

		public String getJson(){
			Gson gson = new Gson();
			// The class is static and nested, so Gson sees only these seven fields and no
			// outer-instance reference. A null field is left out of the output because Gson skips
			// nulls by default.
			return gson.toJson(this);
		}
	}

	/**
	 * Shows the pattern shared by the encrypter classes below: the static encrypt builds an
	 * instance, turns it into JSON with Gson and returns that JSON encrypted. The instance is
	 * discarded afterwards.
	 */
	private static class VerifyEmailEncrypter {

		private String email;
		private String verificationCode;
		private String userID;


		public VerifyEmailEncrypter(String email, String verificationCode, String userID) {
			this.email = email;
			this.verificationCode = verificationCode;
			this.userID = userID;
		}

		/**
		 * Despite the name, this returns the JSON text of this object.
		 */
		private String getGson(){
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		public static String encrypt(String email, String verificationCode, String userID){

			VerifyEmailEncrypter entity = new VerifyEmailEncrypter(email, verificationCode, userID);
			String entityJson = entity.getGson();

			// Encryption is the last step, so the whole JSON object is sent as one ciphertext in a
			// single form field.
			return AndroidAESCipher.encrypt(entityJson);

		}

	}

	/**
	 * Payload for the daily credits claim, with the JSON keys userID and todayDate.
	 */
	private static class DailyCreditsEncrypter {

		private String userID;
		private String todayDate;


		public DailyCreditsEncrypter(String userID, String todayDate) {
			this.userID = userID;
			this.todayDate = todayDate;
		}

		private String getGson(){
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		public static String encrypt(String userID, String todayDate){

			DailyCreditsEncrypter entity = new DailyCreditsEncrypter(userID, todayDate);
			String entityJson = entity.getGson();

			return AndroidAESCipher.encrypt(entityJson);

		}

	}

	/**
	 * Payload for the poet event reward; poetDate already carries the appended year when it
	 * arrives here.
	 */
	private static class PoetEventEncrypter {

		private String userID;
		private String poetName;
		private String poetDate;


		public PoetEventEncrypter(String userID, String poetName, String poetDate) {
			this.userID = userID;
			this.poetName = poetName;
			this.poetDate = poetDate;
		}

		private String getGson(){
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		public static String encrypt(String userID, String poetName, String poetDate){

			PoetEventEncrypter entity = new PoetEventEncrypter(userID, poetName, poetDate);
			String entityJson = entity.getGson();

			return AndroidAESCipher.encrypt(entityJson);

		}

	}

	/**
	 * Payload for contact messages. The userItem field makes Gson serialize the non-transient
	 * fields of UserItem as a nested object.
	 */
	private static class ContactEncrypter {

		private UserItem userItem;
		private String message;
		private String email;
		private String version;


		public ContactEncrypter(UserItem userItem, String email, String message) {
			this.userItem = userItem;
			this.message = message;
			this.email = email;
			// A fixed literal, not read from the build, so it changes only when edited here.
			this.version = "Version 1.2.2.31";
		}

		private String getGson(){
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		public static String encrypt(UserItem userItem, String email, String message){

			ContactEncrypter entity = new ContactEncrypter(userItem, email, message);
			String entityJson = entity.getGson();

			return AndroidAESCipher.encrypt(entityJson);

		}

	}

	/**
	 * Payload for promo code submission; like ContactEncrypter, it nests the whole UserItem.
	 */
	private static class PromoRewardEncrypter {

		private UserItem userItem;
		private String promoCode;


		public PromoRewardEncrypter(UserItem userItem, String promoCode) {
			this.userItem = userItem;
			this.promoCode = promoCode;
		}

		private String getGson(){
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		public static String encrypt(UserItem userItem, String promoCode){

			PromoRewardEncrypter entity = new PromoRewardEncrypter(userItem, promoCode);
			String entityJson = entity.getGson();

			return AndroidAESCipher.encrypt(entityJson);

		}

	}

	/**
	 * Shared by the extended and enhanced poem requests; the JSON keys are text and languagePrompt
	 * rather than the callers' parameter names.
	 */
	private static class PoemEnhanceEncrypter {

		private String userID;
		private String text;
		private String languagePrompt;


		public PoemEnhanceEncrypter(String userID, String text, String languagePrompt) {
			this.userID = userID;
			this.text = text;
			this.languagePrompt = languagePrompt;
		}

		private String getGson(){
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		public static String encrypt(String userID, String text, String languagePrompt){

			PoemEnhanceEncrypter entity = new PoemEnhanceEncrypter(userID, text, languagePrompt);
			String entityJson = entity.getGson();

			return AndroidAESCipher.encrypt(entityJson);

		}

	}


	/**
	 * Payload for getPoem. The three ints are primitives, so a value of 0 is written as 0 rather
	 * than omitted the way a null String would be.
	 */
	private static class PoemEncrypter {

		private String userID;
		private String themeText;
		private String promptText;
		private int poet;
		private int poetryStyle;
		private int occurrences;


		public PoemEncrypter(String userID, String themeText, String promptText, int poet, int poetryStyle, int occurrences) {
			this.userID = userID;
			this.themeText = themeText;
			this.promptText = promptText;
			this.poet = poet;
			this.poetryStyle = poetryStyle;
			this.occurrences = occurrences;
		}

		private String getGson(){
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		public static String encrypt(String userID, String themeText, String promptText, int poet, int poetryStyle, int occurrences){

			PoemEncrypter entity = new PoemEncrypter(userID, themeText, promptText, poet, poetryStyle, occurrences);
			String entityJson = entity.getGson();

			return AndroidAESCipher.encrypt(entityJson);

		}

	}

	/**
	 * Pairs a user ID with a text under the keys userID and text, following the same build,
	 * serialize and encrypt pattern.
	 */
	private static class PoemExtendEncrypter {

		private String userID;
		private String text;


		public PoemExtendEncrypter(String userID, String text) {
			this.userID = userID;
			this.text = text;
		}

		private String getGson(){
			Gson gson = new Gson();
			return gson.toJson(this);
		}

		public static String encrypt(String userID, String text){

			PoemExtendEncrypter entity = new PoemExtendEncrypter(userID, text);
			String entityJson = entity.getGson();

			return AndroidAESCipher.encrypt(entityJson);

		}

	}


}
