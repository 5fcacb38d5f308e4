package app.ads.iab;

/**
 * A billing service answer: its response code (0 OK, the store's codes above, the helper's own
 * below -1000) and a message.
 */
public class IabResult
{
   public final int response;
   public final String message;

   public IabResult(int response, String message)
   {
      this.response = response;
      this.message = message;
   }

   public boolean isSuccess()
   {
      return response == 0;
   }
}
