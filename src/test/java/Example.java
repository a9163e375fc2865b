/**
 * Sample class marked with FieldSchemaClass whose single field reads FS.id.
 */
@com.zalnevex.fieldschema.processor.FieldSchemaClass
class Example {
  String id = FS.id;
}
