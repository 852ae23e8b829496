/*
 * Holds a list of Product entries built through ProductListBuilder. setProductList rejects an
 * empty list or a mix of product types before storing the list through u0_2.z. getFirstProductType
 * then treats the first entry's type as the type of the whole list.
 */
package billing;

import com.google.android.gms.internal.play_billing.u0_2;

import java.util.ArrayList;
import java.util.HashSet;

public final class ProductList {
   public final u0_2 products;

   public ProductList(ProductListBuilder builder) {
      this.products = builder.products;
   }

   public final String getFirstProductType() {
      return ((Product) this.products.get(0)).getProductType();
   }

   public static final class ProductListBuilder {
      public u0_2 products;

      public final void setProductList(ArrayList productList) {
         if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
         } else {
            HashSet productTypes = new HashSet();
            int index = 0;

            for(int size = productList.size(); index < size; ++index) {
               Product product = (Product)productList.get(index);
               // Entries of type play_pass_subs are left out of the check, so they may be mixed
               // with one other type: types A, play_pass_subs, A collect to {A} and pass, while A,
               // B collect to {A, B} and throw.
               if (!"play_pass_subs".equals(product.productType)) {
                  productTypes.add(product.productType);
               }
            }

            if (productTypes.size() > 1) {
               throw new IllegalArgumentException("All products should be of the same product type.");
            } else {
               this.products = u0_2.z(productList);
            }
         }
      }
   }

   public static final class Product {
      public final String productId;
      public final String productType;

      public Product(ProductBuilder builder) {
         this.productId = builder.productId;
         this.productType = builder.productType;
      }

      public final String getProductType() {
         return this.productType;
      }

      public static final class ProductBuilder {
         public String productId;
         public String productType;
      }
   }
}
