package app.ads.iab;

/**
 * A billing service answer, by its response code: 0 OK, the store's codes above, the helper's own
 * below -1000.
 */
public class IabResult
{
   public final int response;

   public IabResult(int response, String message)
   {
      this.response = response;
   }

   public boolean isSuccess()
   {
      // Only 0 counts as success; every store code and helper code is a failure.
      return response == 0;
   }
}
