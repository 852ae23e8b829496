/*
 * Immutable holder that copies one token string from its mutable TokenBuilder when constructed.
 */
package billing;

public final class Token {
   public final String token;

   public Token(TokenBuilder builder) {
      this.token = builder.token;
   }

   public static final class TokenBuilder {
      public String token;
   }
}
