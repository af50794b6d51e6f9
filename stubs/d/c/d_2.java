// Stand-in for Retrofit's @FieldMap (short name d_2): the map's entries become the form fields.
package d.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface d_2 {}
