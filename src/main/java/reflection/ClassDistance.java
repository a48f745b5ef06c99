package reflection;

import org.apache.commons.lang3.e_2;

public class ClassDistance {

    public static int getInheritanceDistance(Class<?> child, Class<?> ancestor) {

        if( child == null || ancestor == null)
        {
            return -1;

        } else if( child.equals(ancestor) ) {
            return 0;

        } else {

            final Class<?> parent = child.getSuperclass();

            final int subClass = ancestor.equals( parent )
                ? 1
                : 0;

            e_2.oc(subClass == 1);

            if( subClass == 1 )
            {
                return subClass;
            }

            int result = subClass + getInheritanceDistance(parent, ancestor );

            if( result > 0 )
            {
                result++;
            }

            return result;
        }
    }
}
