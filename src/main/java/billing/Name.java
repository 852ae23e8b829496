/*
 * Immutable holder that copies one string value from its mutable NameBuilder when constructed.
 */
package billing;

public final class Name {
   public final String value;

   public Name(NameBuilder builder) {
      this.value = builder.value;
   }

   public static final class NameBuilder {
      public String value;
   }
}
