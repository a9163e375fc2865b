/*
 * Generates a companion class for each type marked with FieldSchemaClass, placed in that type's
 * package. It gathers the type's fields and hands them, together with a class builder, to an
 * anonymous BaseCodeWriter whose createFieldSpec turns each field into a string constant. The
 * finished builder is then written out through the Filer.
 */
package com.zalnevex.fieldschema.processor;

import com.squareup.javapoet.*;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Set;
import javax.annotation.processing.*;
import javax.lang.model.element.*;
import javax.lang.model.util.ElementFilter;

@SupportedAnnotationTypes("com.zalnevex.fieldschema.processor.*")
public class FieldSchemaProcessor extends AbstractProcessor {

  public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
    for (Element type : roundEnv.getElementsAnnotatedWith(FieldSchemaClass.class)) {
      String name = type.getAnnotation(FieldSchemaClass.class).name();
      String packageName = processingEnv.getElementUtils().getPackageOf(type).getQualifiedName().toString();
      // An empty annotation name falls back to BaseCodeWriter.TARGET_CLASS_NAME.
      TypeSpec.Builder builder = TypeSpec.classBuilder(name.isEmpty() ? BaseCodeWriter.TARGET_CLASS_NAME : name)
          .addModifiers(Modifier.PUBLIC);
      try {
        new BaseCodeWriter<VariableElement>(ElementFilter.fieldsIn(type.getEnclosedElements())) {
          public FieldSpec createFieldSpec(VariableElement holder) {
            // The $S initializer emits a quoted literal, so field id yields public static final
            // String id = "id".
            return FieldSpec.builder(String.class, holder.getSimpleName().toString(), Modifier.PUBLIC,
                Modifier.STATIC, Modifier.FINAL).initializer("$S", holder.getSimpleName()).build();
          }
        }.write(packageName, builder);
        JavaFile.builder(packageName, builder.build()).build().writeTo(processingEnv.getFiler());
      } catch (IOException e) {
        // The process signature cannot throw IOException, so the error is rethrown unchecked.
        throw new UncheckedIOException(e);
      }
    }
    // Returning true claims the matched annotations for this processor.
    return true;
  }
}
